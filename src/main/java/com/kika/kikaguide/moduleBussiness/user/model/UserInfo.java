package com.kika.kikaguide.moduleBussiness.user.model;

/** The account server's answer about the signed-in user (security/auth, outUser/status). */
public class UserInfo {
}
