/*
 * Declares the Room contract for the tb_download_pic table: blocking and Flow reads, newest
 * saveTime first or looked up by url, an insert that replaces on conflict, an update, and a bulk
 * delete that takes whole items.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import entity.PicItem;

/**
 * Dao for the PicItem class.
 */
@Dao
public interface PicDao {

    @Query("SELECT * FROM tb_download_pic ORDER BY saveTime DESC")
    List<PicItem> getAll();

    @Query("SELECT * FROM tb_download_pic ORDER BY saveTime DESC")
    Flow<List<PicItem>> observeAll();

    @Query("SELECT * FROM tb_download_pic WHERE url = :url")
    PicItem getByUrl(String url);

    @Query("SELECT * FROM tb_download_pic WHERE url = :url")
    Flow<PicItem> observeByUrl(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PicItem input);

    @Update
    void update(PicItem input);

    /**
     * Only each item's url decides which row is removed.
     */
    @Delete
    void deleteByUrls(List<PicItem> urls);
}
