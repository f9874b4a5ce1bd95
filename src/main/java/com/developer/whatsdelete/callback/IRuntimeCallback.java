/*
 * Receives a permission request's code, the requested permissions and their grant results.
 */
package com.developer.whatsdelete.callback;

import androidx.annotation.NonNull;

public interface IRuntimeCallback {

    void onPermissionResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
