/*
 * Holds the server endpoint URLs, the JSON field names and the reply strings that the web classes
 * share.
 */
package com.melretec.kernelmanager.web;

public class ServerCostants {

    public static final String LOGIN_URL = "http://profiles.example/kernel_manager/core/login.php";
    public static final String REGISTER_URL = "http://profiles.example/kernel_manager/core/register.php";
    public static final String ADD_URL = "http://profiles.example/kernel_manager/core/add.php";
    public static final String PROFILES_URL = "http://profiles.example/kernel_manager/core/profiles.php";
    /**
     * Ends in "id=", so callers append a profile id to build the full URL.
     */
    public static final String INFO_URL = "http://profiles.example/kernel_manager/profile_info.php?id=";
    public static final String DELETE_URL = "http://profiles.example/kernel_manager/core/delete.php";

    /**
     * TITLE, CONTENT, ID, PROFILES and PROFILE name the JSON fields that Sync reads from the
     * profiles list.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String AUTHOR = "author";
    public static final String ID = "id";
    public static final String DEVICE = "device";
    public static final String PROFILES = "profiles";
    public static final String PROFILE = "profile";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String EMAIL = "email";
    /**
     * ExecuteRequest looks for this text anywhere in a reply, but compares the duplicate text
     * below for an exact match.
     */
    public static final String RESPONSE_SUCCESS = "Success";
    public static final String RESPONSE_DUPLICATE = "Already inserted";
    public static final String RESPONSE_FAILED = "Error";
}
