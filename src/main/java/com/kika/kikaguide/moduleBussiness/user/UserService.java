package com.kika.kikaguide.moduleBussiness.user;

/**
 * The signed-in user's stored values ("kika_user" in SystemContext).
 */
public interface UserService {

    String getString(String key, String defaultValue);

    void remove(String key);
}
