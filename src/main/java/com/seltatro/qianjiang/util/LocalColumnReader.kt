/*
 * Loads the column list as a JSON string and keeps a private copy in local_columns.json. On the
 * first read, before a stored flag is set, it copies the bundled default_columns.json asset into
 * that file. Later reads use the file. updateAndSaveColumns overwrites the file with serialized
 * online data. Both methods set the same flag and pass the JSON to the callback once the work
 * succeeds.
 */
package com.seltatro.qianjiang.util

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object LocalColumnReader {
    @JvmStatic
    fun readLocalColumns(activity: Activity, callback: (String) -> Unit): Disposable {
        // 检查是否已经从assets转存过数据到本地文件
        val isLocalColumnTransferred =
            SPreferencesmyy.getData(activity, "localColumnTransferred", false) as? Boolean ?: false

        // The flag is read once, before the observable is built, so the branch follows that
        // snapshot. Anything thrown inside this lambda, such as a missing asset or file, goes to
        // the error consumer.
        val observable = Observable.create<String> { emitter ->
            if (!isLocalColumnTransferred) {
                // 如果数据未从assets转存过，则从assets中读取数据并写入到本地文件中
                val assetInputStream = activity.resources.assets.open("default_columns.json")
                val json = assetInputStream.bufferedReader().use { it.readText() }

                // 使用 openFileOutput() 方法创建输出流
                val outputStream = activity.openFileOutput("local_columns.json", Context.MODE_PRIVATE)
                // MODE_PRIVATE truncates any existing local_columns.json, so the asset copy
                // replaces the old contents instead of appending to them.
                outputStream.bufferedWriter().use { it.write(json) }

                emitter.onNext(json)
            } else {
                // 如果数据已经从assets转存过，则直接从本地文件中读取数据
                // 使用 openFileInput() 方法打开输入流
                val inputStream = activity.openFileInput("local_columns.json")

                val json = inputStream.bufferedReader().use { it.readText() }
                emitter.onNext(json)
            }
        }
        // The flag is set only after a successful emission. If the first copy fails, the flag
        // stays false and the next call copies from assets again.
        return asyncRequest(observable).subscribe(Consumer { json ->
            if (!isLocalColumnTransferred) {
                // 如果是第一次从assets中读取数据，则标记为已经转存过
                SPreferencesmyy.setData(activity, "localColumnTransferred", true)
            }
            // 返回读取到的数据
            callback(json)
        }, Consumer { e ->
            // A missing or unreadable file is printed; the flag stays unset and callback is not called.
            e.printStackTrace()
        })
    }

    @JvmStatic
    fun updateAndSaveColumns(
        activity: Activity,
        onlineColumn: GetColumnRequestDataClass,
        callback: (String) -> Unit
    ): Disposable {
        // 检查是否已经从assets转存过数据到本地文件
        val isLocalColumnTransferred =
            SPreferencesmyy.getData(activity, "localColumnTransferred", false) as? Boolean ?: false

        // 用新的栏目数据覆盖本地文件
        val json = GsonUtils.toJson(onlineColumn)
        // The JSON is serialized when the method is called, and only the file write waits for
        // subscription.
        val observable = Observable.create<String> { emitter ->
            val outputStream = activity.openFileOutput("local_columns.json", Context.MODE_PRIVATE)
            outputStream.bufferedWriter().use { it.write(json) }
            outputStream.close()

            emitter.onNext(json)
        }
        // After an update sets the flag, readLocalColumns reads this saved JSON instead of the
        // asset.
        return asyncRequest(observable).subscribe(Consumer { json ->
            if (!isLocalColumnTransferred) {
                // 本地文件已写入，标记为已经转存过
                SPreferencesmyy.setData(activity, "localColumnTransferred", true)
            }
            // 返回写入的数据
            callback(json)
        }, Consumer { e ->
            // A failed write is printed; the flag stays unset and callback is not called.
            e.printStackTrace()
        })
    }
}
