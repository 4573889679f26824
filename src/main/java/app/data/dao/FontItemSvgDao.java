package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.bralerix.handwriting.model.FontItemSvgData;

/** Room DAO for font_svg, the glyph paths of each handwriting font. */
@Dao
public interface FontItemSvgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FontItemSvgData data);

    @Update
    void update(FontItemSvgData data);

    @Delete
    void delete(FontItemSvgData data);

    @Query("SELECT * FROM font_svg WHERE fontKey = :fontKey")
    FontItemSvgData loadByKey(String fontKey);
}
