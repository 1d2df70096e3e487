/*
 * Empty final subclass of the dialog view binder, adding nothing of its own.
 */
package com.fenvaro.promotiongame.widget;

import net.fenvaro.android.xmlparser.widget.dialog.CommonDialog$DialogViewBinder;

final class GameDialogHelper$2 extends CommonDialog$DialogViewBinder {
}
