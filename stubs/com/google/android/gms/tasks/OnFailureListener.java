// Stand-in for Google Play services' Tasks (Play services cannot run here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
