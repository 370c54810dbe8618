// Stand-in for the remote verification service behind YodaNetwork (a host, not rebuilt): keeps, per
// request code, the step's prompt data and the answers the user must give, and judges each verify
// request against them. The app (or a test) opens a challenge with open(); a nine-grid challenge
// (type 103) the service draws itself: a trail between two cells of a 3 x 3 grid, named in the
// message and marked on the picture, whose strips it shuffles.
package com.meituan.android.yoda.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

import com.meituan.android.yoda.xxtea.XxteaDecryptor;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VerifyServer {
    public static final int ERROR_EXPIRED = 121004;
    public static final int ERROR_WRONG = 121020;

    /** Outcome of one verify request. */
    public static final class Answer {
        public final boolean passed;
        public final String responseCode;
        public final int errorCode;
        public final String message;

        Answer(boolean passed, String responseCode, int errorCode, String message) {
            this.passed = passed;
            this.responseCode = responseCode;
            this.errorCode = errorCode;
            this.message = message;
        }
    }

    private static final int TYPE_NINE_GRID = 103;
    private static final String[] CELLS = {"top left", "top", "top right", "left", "centre", "right", "bottom left", "bottom", "bottom right"};
    private static final int SIDE = 300;

    private static final class Challenge {
        final Map<String, Object> prompt;
        final Map<String, String> answers;
        /** The start and end cell of a nine-grid challenge's trail. */
        int[] trail;

        Challenge(Map<String, Object> prompt, Map<String, String> answers) {
            this.prompt = prompt;
            this.answers = answers;
        }
    }

    private static final Map<String, Challenge> challenges = new HashMap<>();

    private VerifyServer() {
    }

    public static synchronized void open(String requestCode, Map<String, Object> prompt, Map<String, String> answers) {
        Challenge challenge = new Challenge(new HashMap<>(prompt), new HashMap<>(answers));
        if (prompt.get("type") instanceof Number && ((Number) prompt.get("type")).intValue() == TYPE_NINE_GRID) {
            issueNineGrid(requestCode, challenge);
        }
        challenges.put(requestCode, challenge);
    }

    /**
     * Picks the trail's two cells and draws them (start green, end red) on the picture, whose three
     * strips (rows in mode 1, columns in mode 2) are shuffled; the hint, keyed with the request
     * code, reads "mode,3,slot of strip 1,slot of strip 2,slot of strip 3".
     */
    private static void issueNineGrid(String requestCode, Challenge challenge) {
        int start = random.nextInt(9);
        int end = (start + 1 + random.nextInt(8)) % 9;
        challenge.trail = new int[]{start, end};
        Bitmap grid = Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(cell(start), paint);
        paint.setColor(Color.RED);
        canvas.drawRect(cell(end), paint);
        int mode = 1 + random.nextInt(2);
        List<Integer> slots = Arrays.asList(1, 2, 3);
        Collections.shuffle(slots, random);
        Bitmap puzzle = Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888);
        Canvas shuffled = new Canvas(puzzle);
        for (int k = 0; k < 3; k++) {
            int from = (slots.get(k) - 1) * SIDE / 3;
            int to = k * SIDE / 3;
            shuffled.drawBitmap(grid, mode == 1 ? new Rect(0, from, SIDE, from + SIDE / 3) : new Rect(from, 0, from + SIDE / 3, SIDE),
                    mode == 1 ? new Rect(0, to, SIDE, to + SIDE / 3) : new Rect(to, 0, to + SIDE / 3, SIDE), null);
        }
        Bitmap tip = Bitmap.createBitmap(SIDE / 10, SIDE / 10, Bitmap.Config.ARGB_8888);
        new Canvas(tip).drawColor(Color.GREEN);
        Map<String, Object> nineGrid = new HashMap<>();
        nineGrid.put("message", "Draw from the " + CELLS[start] + "***to the " + CELLS[end]);
        nineGrid.put("items", Arrays.asList(png(puzzle), png(tip)));
        nineGrid.put("hint", XxteaEncryptor.encrypt(mode + ",3," + slots.get(0) + "," + slots.get(1) + "," + slots.get(2), requestCode));
        nineGrid.put("type", (double) mode);
        challenge.prompt.put("prompt", nineGrid);
    }

    private static Rect cell(int cell) {
        int x = cell % 3 * SIDE / 3;
        int y = cell / 3 * SIDE / 3;
        return new Rect(x, y, x + SIDE / 3, y + SIDE / 3);
    }

    private static String png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Whether the trajectory (encrypted with the request code) starts in the trail's start cell and ends in its end cell. */
    private static boolean followsTrail(Challenge challenge, String requestCode, String behavior) {
        String plain = behavior == null ? null : XxteaDecryptor.decrypt(behavior, requestCode);
        if (plain == null) {
            return false;
        }
        try {
            JSONObject trajectory = new JSONObject(plain);
            JSONArray points = trajectory.getJSONArray("points");
            JSONArray zone = trajectory.getJSONArray("zone");
            return points.length() > 0 && cellOf(points.getJSONArray(0), zone) == challenge.trail[0]
                    && cellOf(points.getJSONArray(points.length() - 1), zone) == challenge.trail[1];
        } catch (JSONException e) {
            return false;
        }
    }

    /** The cell of a trajectory point [*, x, y, t, p] in a drawing zone [width, height]. */
    private static int cellOf(JSONArray point, JSONArray zone) throws JSONException {
        int column = Math.min(2, (int) (point.getDouble(1) * 3 / zone.getDouble(0)));
        int row = Math.min(2, (int) (point.getDouble(2) * 3 / zone.getDouble(1)));
        return row * 3 + column;
    }

    /** The prompt data of the request code's step, or null when no such verification is open. */
    public static synchronized Map<String, Object> info(String requestCode) {
        Challenge challenge = challenges.get(requestCode);
        return challenge == null ? null : new HashMap<>(challenge.prompt);
    }

    private static final Map<String, String> inbox = new HashMap<>();
    private static final java.util.Random random = new java.util.Random();

    /**
     * Sends a fresh 6-digit code for an open challenge (by SMS or voice call on the real service):
     * it becomes the expected answer under key, and lands in the device inbox (lastSentCode).
     * Returns false when no such verification is open.
     */
    public static synchronized boolean sendCode(String requestCode, String key) {
        Challenge challenge = challenges.get(requestCode);
        if (challenge == null) {
            return false;
        }
        String code = String.format(java.util.Locale.US, "%06d", random.nextInt(1000000));
        challenge.answers.put(key, code);
        inbox.put(requestCode, code);
        return true;
    }

    /** The code last sent for the request code, as the user's phone received it. */
    public static synchronized String lastSentCode(String requestCode) {
        return inbox.get(requestCode);
    }

    /**
     * Passes when every expected answer is given exactly and, for a nine-grid challenge, the trail
     * runs between its two cells; a passed challenge is closed.
     */
    public static synchronized Answer verify(String requestCode, Map<String, String> params) {
        Challenge challenge = challenges.get(requestCode);
        if (challenge == null) {
            return new Answer(false, null, ERROR_EXPIRED, "verification expired");
        }
        if (challenge.trail != null && (params == null || !followsTrail(challenge, requestCode, params.get("behavior")))) {
            return new Answer(false, null, ERROR_WRONG, "verification failed");
        }
        for (Map.Entry<String, String> expected : challenge.answers.entrySet()) {
            if (params == null || !expected.getValue().equals(params.get(expected.getKey()))) {
                return new Answer(false, null, ERROR_WRONG, "verification failed");
            }
        }
        challenges.remove(requestCode);
        return new Answer(true, Integer.toHexString((requestCode + params).hashCode()), 0, null);
    }
}
