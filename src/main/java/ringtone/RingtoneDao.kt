package ringtone

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ringtone.data.RingtoneEntity

/**
 * The favorite and recent times of the online ringtones, one row per ringtone id; a save replaces
 * the row of that id.
 */
@Dao
interface RingtoneDao {
    @Query("SELECT * FROM RingtoneEntity")
    fun observeAll(): Flow<List<RingtoneEntity>>

    @Query("SELECT COUNT(*) FROM RingtoneEntity")
    fun getCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(ringtone: RingtoneEntity)
}
