// Stand-in for PictureSelector's PictureSelectionModel: starts the device's camera or gallery for a result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectionModel {

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** The chosen picture is handed back as the picker gives it; nothing is compressed. */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /** The device's picker returns one picture, which is what SINGLE asks. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        return this;
    }

    /** The device's picker needs at least one picture anyway. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** The device's picker lays out its own grid. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    static Intent cameraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }
}
