/*
 * Room DAO for the font_other_list table: insert writes one row and replaces any row it clashes
 * with, and getAll reads back every row.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bralerix.handwriting.model.other.FontOtherData;

import java.util.List;

@Dao
public interface FontOtherDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FontOtherData data);

    @Query("SELECT * FROM font_other_list")
    List<FontOtherData> getAll();

}
