// Stand-in for Firebase instance id (not served): the result of an instance id request.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
