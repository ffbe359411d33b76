/*
 * A ViewUser under its own name, read from AddUserResponse's "user" key.
 */
package com.jalvono.blooddonate.models.adduser;

import com.jalvono.blooddonate.models.viewUser.ViewUser;

public class AddUser extends ViewUser {

}
