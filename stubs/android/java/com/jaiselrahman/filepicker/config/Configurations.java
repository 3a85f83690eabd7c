/*
 * Stand-in for com.jaiselrahman.filepicker.config.Configurations (the FilePicker library is
 * served by no registry here): what the picker shows and how many files it lets the user tick.
 * Defaults when a setter is not called: images and videos shown, other files not, no selection limit.
 */
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

/**
 * Holds only these six options; the library's Configurations also offers others, such as showing
 * audio files and capturing images with the camera.
 */
public class Configurations implements Parcelable {

    private final boolean checkPermission;
    private final boolean showFiles;
    private final boolean showImages;
    private final boolean showVideos;
    private final int maxSelection;
    private final ArrayList<MediaFile> selectedMediaFiles;

    private Configurations(Builder builder) {
        checkPermission = builder.checkPermission;
        showFiles = builder.showFiles;
        showImages = builder.showImages;
        showVideos = builder.showVideos;
        maxSelection = builder.maxSelection;
        selectedMediaFiles = builder.selectedMediaFiles;
    }

    protected Configurations(Parcel in) {
        checkPermission = in.readByte() != 0;
        showFiles = in.readByte() != 0;
        showImages = in.readByte() != 0;
        showVideos = in.readByte() != 0;
        maxSelection = in.readInt();
        selectedMediaFiles = in.createTypedArrayList(MediaFile.CREATOR);
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    /**
     * -1 for no limit.
     */
    public int getMaxSelection() {
        return maxSelection;
    }

    /**
     * Files ticked when the picker opens; may be null.
     */
    public ArrayList<MediaFile> getSelectedMediaFiles() {
        return selectedMediaFiles;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checkPermission ? 1 : 0));
        dest.writeByte((byte) (showFiles ? 1 : 0));
        dest.writeByte((byte) (showImages ? 1 : 0));
        dest.writeByte((byte) (showVideos ? 1 : 0));
        dest.writeInt(maxSelection);
        dest.writeTypedList(selectedMediaFiles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {
        private boolean checkPermission = false;
        private boolean showFiles = false;
        private boolean showImages = true;
        private boolean showVideos = true;
        private int maxSelection = -1;
        private ArrayList<MediaFile> selectedMediaFiles;

        public Builder setCheckPermission(boolean checkPermission) {
            this.checkPermission = checkPermission;
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            this.showFiles = showFiles;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            this.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            this.showVideos = showVideos;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        public Builder setSelectedMediaFiles(ArrayList<MediaFile> selectedMediaFiles) {
            this.selectedMediaFiles = selectedMediaFiles;
            return this;
        }

        public Configurations build() {
            return new Configurations(this);
        }
    }
}
