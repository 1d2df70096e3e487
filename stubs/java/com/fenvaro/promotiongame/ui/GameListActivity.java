// Stand-in for the promotion game center's list screen (another module of the promotion SDK, not
// served): the game views open it; it shows an empty screen and the back key closes it.
package com.fenvaro.promotiongame.ui;

import android.app.Activity;

public class GameListActivity extends Activity {
}
