package com.tordalia.tv;

import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base of the info beans kept as JSON (Gson, field names from @SerializedName) or as bytes (Java
 * serialization, so the bytes carry their class).
 */
public abstract class BaseJsonInfo implements Serializable {
    private static final String TAG = "BaseJsonInfo";

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public static Object fromJsonString(String jsonString, Class<?> cls) {
        return new Gson().fromJson(jsonString, cls);
    }

    public byte[] convertToByte() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    /**
     * Returns null when the bytes do not hold a serialized object.
     */
    public static Object convertFromBytes(byte[] bytes) {
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "convertFromBytes failed: " + e);
            return null;
        }
    }
}
