/*
 * Lists the device's cameras once, at construction, through the legacy Camera API, and records
 * each camera's facing by index; the names, ids and facing list it exposes all line up by
 * position.
 */
package com.elneto.hvc.service;

import android.content.Context;
import android.hardware.Camera;

import com.elneto.hvc.R;

import java.util.ArrayList;
import java.util.List;

public class CameraProvider {
    public enum CameraFacing {
        BACK,
        FRONT
    }

    /**
     * Used only to resolve the localized camera names.
     */
    private Context context;
    private List<CameraFacing> cameras;

    public CameraProvider(Context context) {
        this.context = context;
        loadCameras();
    }

    private void loadCameras() {
        if(cameras == null) {
            int cnt = Camera.getNumberOfCameras();
            cameras = new ArrayList<>();
            for (int i = 0; i < cnt; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                // Any facing other than back is recorded as FRONT.
                cameras.add(i, info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? CameraFacing.BACK : CameraFacing.FRONT);
            }
        }

    }

    private String getString(int stringResource) {
        return context.getString(stringResource);
    }

    public String[] getCameraNames() {
        String[] cameraTypes = new String[cameras.size()];
        for(int i = 0; i<cameras.size();i++){
            cameraTypes[i] = cameras.get(i).equals(CameraFacing.BACK) ?
                    getString(R.string.settings_camera_backCamera) : getString(R.string.settings_camera_frontCamera);
        }
        return cameraTypes;
    }

    public String[] getCameraIds() {
        String[] ids = new String[cameras.size()];
        for(int i = 0; i<cameras.size();i++){
            // Ids are the camera indices as strings, so two cameras give {"0","1"}, matching
            // getCameraNames() position by position.
            ids[i] = Integer.toString(i);
        }
        return ids;
    }

    public List<CameraFacing> getCameras() {
        // Returns a copy, so callers cannot alter the cached list.
        return new ArrayList<>(cameras);
    }
}
