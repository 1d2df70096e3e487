package app.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import entity.CollectEntity;

/**
 * Both implementations match rows by url alone, so url acts as the key for reads and deletes.
 */
public interface CollectDao {

    /**
     * Sorted by saveTime, largest first; an empty table yields an empty list, not null.
     */
    List<CollectEntity> getAll();

    /**
     * Emits the full list again whenever tb_collect changes.
     */
    Flow<List<CollectEntity>> observeAll();

    /**
     * Returns null when no row has this url.
     */
    CollectEntity getByUrl(String url);

    Flow<CollectEntity> observeByUrl(String url);

    void insert(CollectEntity entity);

    void delete(CollectEntity entity);

    /**
     * Urls with no matching row are skipped, and duplicates in the list do no harm.
     */
    void deleteByUrls(List<String> urls);
}
