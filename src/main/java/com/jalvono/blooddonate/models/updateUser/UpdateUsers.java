/*
 * ViewUser under the update package's name; it adds no fields.
 */
package com.jalvono.blooddonate.models.updateUser;

import com.jalvono.blooddonate.models.viewUser.ViewUser;

public class UpdateUsers extends ViewUser {

}
