/*
 * Room DAO for the standard_svg table: insert writes a whole batch of rows and replaces any that
 * clash, and getAll returns every stored row.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bralerix.handwriting.model.svg.StandardSvgData;

import java.util.List;

@Dao
public interface StandardSvgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<StandardSvgData> dataList);

    @Query("SELECT * FROM standard_svg")
    List<StandardSvgData> getAll();
}
