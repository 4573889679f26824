/*
 * Declares the Room queries for the limit_locked_list table: read every row, insert, delete and
 * update one entity. LimitLockedDaoImpl supplies the SQL behind each.
 */
package limit.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.bralerix.app.data.model.limit.LimitLockedData;

import java.util.List;

@Dao
public interface LimitLockedDao {
    @Query("SELECT * FROM limit_locked_list")
    List<LimitLockedData> getAll();

    /**
     * With REPLACE, inserting a row that conflicts with an existing one overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LimitLockedData lockedDataList);

    @Delete
    void delete(LimitLockedData lockedDataList);

    @Update
    void update(LimitLockedData lockedDataList);
}
