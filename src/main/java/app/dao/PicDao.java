package app.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import entity.PicItem;

/**
 * Dao for the PicItem class.
 */
public interface PicDao {

    List<PicItem> getAll();

    Flow<List<PicItem>> observeAll();

    /**
     * Returns null when no row has this url.
     */
    PicItem getByUrl(String url);

    Flow<PicItem> observeByUrl(String url);

    void insert(PicItem input);

    void update(PicItem input);

    /**
     * Takes whole items, not strings. Rows are matched by each item's url.
     */
    void deleteByUrls(List<PicItem> urls);
}
