/*
 * Singleton front for the signed-in user: it reads the name and email from Firebase Auth and the
 * token and uid from the user service, and clears both on logout. Creating the instance first
 * initializes the SDK if needed.
 */
package user.session;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.kika.kikaguide.moduleBussiness.user.UserService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.application.AppContext;

import sdk.SdkInitializer;

public class UserManager {
    public static int NAME_MAX_LENGTH = 500;
    /** The request code a screen starts Google sign-in with and reads its result by. */
    public static final int REQUEST_CODE_SIGN_IN = 9001;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UserManager instance;

    /**
     * Initializes the SDK only when it reports that it is not yet initialized.
     */
    public UserManager() {
        if (!SdkInitializer.isInitialized()) {
            SdkInitializer.initialize(AppContext.getInstance().getContext());
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back from display name to email to an empty string; a value over 18 characters keeps
     * 17 plus three dots, so a 25-character name becomes 20 characters. If anything throws, the
     * value reached so far is returned, which may be null.
     */
    public String getDisplayName() {
        String str = null;
        try {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                str = user.getDisplayName();
                if (TextUtils.isEmpty(str)) {
                    str = user.getEmail();
                }
            }
            if (TextUtils.isEmpty(str)) {
                str = "";
            } else if (str.length() > 18) {
                str = str.substring(0, 17) + "...";
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Returns an empty string when no token is stored or the service lookup fails.
     */
    public String getToken() {
        try {
            return ((UserService) SystemContext.getInstance().getSystemService("kika_user")).getString("token", "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getUserUid() {
        try {
            return ((UserService) SystemContext.getInstance().getSystemService("kika_user")).getString("user_uid", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isOnline() {
        return false;
    }

    /**
     * Level 2 is Log.VERBOSE, so the message is written only when that tag is enabled at verbose.
     */
    public void logOnline(String str) {
        if (Log.isLoggable("UserOnline", 2)) {
            Log.i("UserOnline", str);
        }
    }

    /**
     * Clears the stored user keys before the Firebase sign-out; any exception silently stops the
     * remaining steps.
     */
    public void logout() {
        try {
            UserService userService = (UserService) SystemContext.getInstance().getSystemService("kika_user");
            userService.remove("USER_TYPE");
            userService.remove("USER_info");
            userService.remove("user_uid");
            userService.remove("token");
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
        }
    }
}
