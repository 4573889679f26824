package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.bralerix.handwriting.model.FontItemData;

import java.util.List;

/** Room DAO for font_list, the user's handwriting fonts. */
@Dao
public interface FontItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FontItemData data);

    @Update
    void update(FontItemData data);

    @Delete
    void delete(FontItemData data);

    @Query("SELECT * FROM font_list")
    List<FontItemData> loadAll();

    /** Newest first. */
    @Query("SELECT * FROM font_list ORDER BY time DESC")
    List<FontItemData> loadOrdered();

    @Query("SELECT * FROM font_list WHERE `key` = :key")
    FontItemData loadByKey(String key);

    @Query("SELECT COUNT(*) FROM font_list")
    int count();
}
