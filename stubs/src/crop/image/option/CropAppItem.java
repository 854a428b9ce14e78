/*
 * Stand-in for an entry of an image-crop app chooser (crop.image.option, origin not served under
 * this name): intent is the intent that opens the chosen crop app.
 */
package crop.image.option;

import android.content.Intent;

public class CropAppItem {
    public Intent intent;
}
