package com.jalvono.blooddonate.models.message;

/**
 * An entry of "all_users"; same fields as RecentUser.
 */
public class AllUser extends RecentUser {

}
