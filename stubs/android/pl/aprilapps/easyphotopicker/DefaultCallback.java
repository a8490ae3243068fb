/*
 * Stand-in for EasyImage (pl.aprilapps:easyimage), written for this project because Maven Central
 * does not serve that library. Only the members the app calls exist; see EasyImage in this
 * package. The callbacks EasyImage.handleActivityResult reports to; errors and cancels are
 * ignored unless overridden.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
