package com.seltatro.qianjiang.dataclass;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the server answers. getDataClassFromStr fills the fields of the runtime class (and of
 * its superclasses below DataClass) from the JSON, so a subclass's own code/message are filled.
 */
public class DataClass {

    /**
     * Parses json into this object. An empty or unreadable answer leaves the fields as they are.
     */
    public void getDataClassFromStr(String json) {
        try {
            Object parsed = new Gson().fromJson(json, getClass());
            if (parsed == null) {
                return;
            }
            for (Class<?> c = getClass(); c != DataClass.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(this, field.get(parsed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
