/*
 * Declares the Room contract for the tb_collect table. It offers blocking and Flow reads, either
 * newest saveTime first or matched on url, an insert that replaces on conflict, and two kinds of
 * delete.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import entity.CollectEntity;

@Dao
public interface CollectDao {

    @Query("SELECT * FROM tb_collect ORDER BY saveTime DESC")
    List<CollectEntity> getAll();

    @Query("SELECT * FROM tb_collect ORDER BY saveTime DESC")
    Flow<List<CollectEntity>> observeAll();

    @Query("SELECT * FROM tb_collect WHERE url = :url")
    CollectEntity getByUrl(String url);

    @Query("SELECT * FROM tb_collect WHERE url = :url")
    Flow<CollectEntity> observeByUrl(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CollectEntity entity);

    @Delete
    void delete(CollectEntity entity);

    /**
     * Each url in the list fills one placeholder of the IN clause, and urls absent from the table
     * delete nothing.
     */
    @Query("DELETE FROM tb_collect WHERE url in (:urls)")
    void deleteByUrls(List<String> urls);
}
