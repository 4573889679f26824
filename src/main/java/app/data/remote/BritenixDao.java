package app.data.remote;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bralerix.app.data.model.britenix.BritenixKbGroup;
import com.bralerix.app.data.model.britenix.BritenixProfile;
import com.bralerix.app.data.model.britenix.BritenixRecent;

import java.util.List;

/**
 * Room DAO for the Britenix tables. type is a BritenixType value (kaomoji, text art or quote).
 */
@Dao
public interface BritenixDao {

    @Query("SELECT * FROM britenix_kb_group WHERE type = :type")
    List<BritenixKbGroup> getKbGroups(int type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKbGroup(BritenixKbGroup group);

    /** Saves an unlocked profile's group: added when new, replaced when it is there. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateKbGroup(BritenixKbGroup group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveRecent(BritenixRecent recent);

    /** Most recent first. */
    @Query("SELECT * FROM britenix_recent WHERE type = :type ORDER BY createAt DESC")
    List<BritenixRecent> getRecentList(int type);

    @Delete
    void removeRecent(BritenixRecent recent);

    @Query("SELECT * FROM britenix_profile WHERE kbGroupKey = :kbGroupKey")
    List<BritenixProfile> getProfilesInGroup(String kbGroupKey);

    @Query("SELECT * FROM britenix_profile WHERE type = :type AND unlocked = 1")
    List<BritenixProfile> getUnlockedList(int type);

    @Query("SELECT * FROM britenix_profile WHERE `key` = :key AND unlocked = 1")
    BritenixProfile getUnlockedBritenix(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveUnlockedBritenix(BritenixProfile profile);

    @Delete
    void removeUnlockedBritenix(BritenixProfile profile);
}
