package com.seltatro.qianjiang.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.seltatro.qianjiang.util.BaseTools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Base of every screen: fills the @ID fields once the content view is set, offers the toast and
 * progress dialog helpers, and closes the screen on a swipe to the right (subclasses may turn it off
 * by overriding onFling).
 */
public class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

    /** The view id (by name) a field is filled from after setContentView. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        String value();
    }

    /** This activity; an Activity, as the subclasses hand it to requestPermissions and startActivityForResult. */
    protected Activity mContext;
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mGestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    /** Fills the fields carrying @ID, in the runtime class and its superclasses, from the content view. */
    private void injectViews() {
        for (Class<?> c = getClass(); c != BaseActivity.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id == null) {
                    continue;
                }
                int resId = getResources().getIdentifier(id.value(), "id", getPackageName());
                if (resId == 0) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, findViewById(resId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills every View field of holder from root, looking the id up by the field's name (or its @ID
     * value). Fields without a matching view stay null.
     */
    public static void initComponents(Context context, View root, Object holder) {
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (!View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            ID id = field.getAnnotation(ID.class);
            String name = id != null ? id.value() : field.getName();
            int resId = context.getResources().getIdentifier(name, "id", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            View view = root.findViewById(resId);
            if (view == null || !field.getType().isInstance(view)) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(holder, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Closes the dialog last shown through BaseTools; may be called from any thread. */
    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseTools.getInstance().dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fast swipe to the right, mostly horizontal, closes the screen.
        if (e1 != null && e2 != null && e2.getX() - e1.getX() > 200
                && Math.abs(e2.getY() - e1.getY()) < 100 && velocityX > 500) {
            finish();
            return true;
        }
        return false;
    }
}
