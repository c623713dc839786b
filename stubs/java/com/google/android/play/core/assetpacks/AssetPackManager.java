/*
 * Stand-in for Play Asset Delivery's AssetPackManager: no Play Store is reached. The packs are the
 * sub-folders of assetpacks/ in the folder named by the system property play.store; fetch copies a
 * pack into the app's files dir and posts PENDING, DOWNLOADING (a file at a time), TRANSFERRING and
 * COMPLETED on the main looper, after the answer of a size query made with it; an unknown pack is FAILED.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    private static File storePack(String name) {
        return new File(System.getProperty("play.store", ""), "assetpacks/" + name);
    }

    private File assetsDir(String name) {
        return new File(context.getFilesDir(), "assetpacks/" + name + "/assets");
    }

    private static File[] files(String name) {
        File[] files = storePack(name).listFiles(File::isFile);
        return files != null ? files : new File[0];
    }

    private static long size(String name) {
        long total = 0;
        for (File file : files(name))
            total += file.length();
        return total;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    private void post(String name, int status, int errorCode, long downloaded, long total) {
        AssetPackState state = new AssetPackState(name, status, errorCode, downloaded, total);
        mainHandler.post(() -> {
            for (AssetPackStateUpdateListener listener : listeners)
                listener.onStateUpdate(state);
        });
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            if (!storePack(name).isDirectory())
                continue;
            int status = assetsDir(name).isDirectory() ? AssetPackStatus.COMPLETED : AssetPackStatus.NOT_INSTALLED;
            states.put(name, new AssetPackState(name, status, AssetPackState.NO_ERROR, 0, size(name)));
        }
        return Tasks.forResult(new AssetPackStates(states));
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        Task<AssetPackStates> sizes = getPackStates(packNames);
        // The copy starts once the size query's answer is out
        sizes.addOnCompleteListener(task -> mainHandler.post(() -> {
            for (String name : packNames)
                download(name);
        }));
        return sizes;
    }

    /**
     * The copying runs on the main looper and every post() only queues its update, so listeners
     * see all of a pack's states in one burst after the copy has finished, whereas Play Asset
     * Delivery reports progress while the download is still running.
     */
    private void download(String name) {
        long total = size(name);
        if (!storePack(name).isDirectory()) {
            post(name, AssetPackStatus.FAILED, AssetPackState.PACK_UNAVAILABLE, 0, 0);
            return;
        }
        post(name, AssetPackStatus.PENDING, AssetPackState.NO_ERROR, 0, total);
        File target = assetsDir(name);
        target.mkdirs();
        long downloaded = 0;
        try {
            for (File file : files(name)) {
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                downloaded += file.length();
                post(name, AssetPackStatus.DOWNLOADING, AssetPackState.NO_ERROR, downloaded, total);
            }
        } catch (IOException e) {
            post(name, AssetPackStatus.FAILED, AssetPackState.PACK_UNAVAILABLE, downloaded, total);
            return;
        }
        post(name, AssetPackStatus.TRANSFERRING, AssetPackState.NO_ERROR, total, total);
        post(name, AssetPackStatus.COMPLETED, AssetPackState.NO_ERROR, total, total);
    }

    public AssetPackLocation getPackLocation(String packName) {
        File assets = assetsDir(packName);
        return assets.isDirectory() ? new AssetPackLocation(assets.getAbsolutePath()) : null;
    }

    // The stand-in store asks for no confirmation
    public boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher) {
        return false;
    }
}
