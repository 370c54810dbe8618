/*
 * Runtime checks that report a failed condition to registered failure listeners rather than
 * throwing, each report tagged with the class given to the constructor. The fullest overload of
 * each check tests the condition and calls reportFailure(String, String), which hands the failure
 * to every listener held by SchedulerHolder. Shorter overloads either delegate to that form with
 * null msg and detail or repeat its test inline. A second feature arms per-key deadlines:
 * scheduleTimeout stores a ScheduledFuture in timeoutFutures and cancelTimeout removes it. A
 * TimeoutTask that runs while its key is still stored reports a timeout through the same
 * reportFailure path. Every method first asks PatchProxy whether a redirect is installed for it
 * and, if so, dispatches there and skips its own body.
 */
package com.meituan.qcs.preconditions;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves one target class. Apart from the shared timeoutFutures map, the checks keep
 * no state between calls, so the same instance can be used for any number of checks.
 */
public final class Preconditions {
    /**
     * Static redirect slot shared by all instances. Every instance method passes it to
     * PatchProxy.isSupport together with its own key string and argument array.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed unchanged as the first argument of each listener's onFailure, so the receiver can
     * tell whose check failed. It is stored as given and never tested for null.
     */
    private Class targetClass;
    /**
     * Task key to pending future. This same map object is handed to every TimeoutTask, so
     * whichever side removes a key first, cancelTimeout or the firing task, decides whether a
     * timeout is reported. ConcurrentHashMap rejects null keys, so a null task key makes get or
     * remove throw NullPointerException.
     */
    public ConcurrentHashMap<String, ScheduledFuture> timeoutFutures;

    public Preconditions(Class targetClass) {
        Object[] objArr = {targetClass};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        // When isSupport reports a redirect for this key, accessDispatch runs it with the same
        // arguments and the return skips the body. The same guard opens every method below, each
        // with its own key string and argument array.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "eaf8d2f327639c13578e1a2b2a4a419a", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "eaf8d2f327639c13578e1a2b2a4a419a");
            return;
        }
        // Both fields are set only on this normal path. A dispatched constructor returns before
        // reaching these lines.
        this.timeoutFutures = new ConcurrentHashMap<>();
        this.targetClass = targetClass;
    }

    /**
     * Probes its own redirect key, then the two-argument overload's key, and only then calls the
     * three-argument form directly. A patch installed for either shorter form therefore still
     * takes effect.
     */
    public final void checkTrue(boolean expression) {
        // The boolean is boxed as Byte 1 or 0 because the dispatch arguments travel as an Object
        // array.
        Object[] objArr = {Byte.valueOf(expression ? (byte) 1 : 0)};
        boolean isStatic = false;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e8794763bfcf929cdf1b946a0f93bc0", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e8794763bfcf929cdf1b946a0f93bc0");
            return;
        }
        Object[] objArr2 = {Byte.valueOf(expression ? (byte) 1 : 0), null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "83bee67659c95ff3d2a57f3268b7c47e", bits)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "83bee67659c95ff3d2a57f3268b7c47e");
            return;
        }
        // Both msg and detail are null, so a failure from this overload reaches listeners as
        // (targetClass, null, null).
        checkTrue(expression, null, null);
    }

    public final void checkTrue(boolean expression, String msg) {
        Object[] objArr = {Byte.valueOf(expression ? (byte) 1 : 0), null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "83bee67659c95ff3d2a57f3268b7c47e", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "83bee67659c95ff3d2a57f3268b7c47e");
            return;
        }
        checkTrue(expression, msg, null);
    }

    /**
     * A true expression does nothing. A false one forwards msg and detail exactly as given, either
     * of which may be null.
     */
    public final void checkTrue(boolean expression, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {Byte.valueOf(expression ? (byte) 1 : 0), msg, detail};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "13881c56aac4b424f1b712ae11bb4ba3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "13881c56aac4b424f1b712ae11bb4ba3");
        } else if (!expression) {
            reportFailure(msg, detail);
        }
    }

    /**
     * Probes the one-, two- and three-argument redirect keys in turn, then runs the test inline
     * instead of delegating. An expression that is true is reported as (null, null).
     */
    public final void checkFalse(boolean expression) {
        Object[] objArr = {Byte.valueOf(expression ? (byte) 1 : 0)};
        boolean isStatic = false;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "353f63f0f8db50d735c97df059f8907d", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "353f63f0f8db50d735c97df059f8907d");
            return;
        }
        Object[] objArr2 = {Byte.valueOf(expression ? (byte) 1 : 0), null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false, "c0b9c67bcc6421baedd2d15a256dd037", bits)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false, "c0b9c67bcc6421baedd2d15a256dd037");
            return;
        }
        Object[] objArr3 = {Byte.valueOf(expression ? (byte) 1 : 0), null, null};
        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, isStatic, "7a9b4cd704544e855655e7372a0e0437", bits)) {
            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect, isStatic, "7a9b4cd704544e855655e7372a0e0437");
        } else if (expression) {
            reportFailure((String) null, (String) null);
        }
    }

    public final void checkFalse(boolean expression, String msg) {
        Object[] objArr = {Byte.valueOf(expression ? (byte) 1 : 0), null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "c0b9c67bcc6421baedd2d15a256dd037", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "c0b9c67bcc6421baedd2d15a256dd037");
            return;
        }
        checkFalse(expression, msg, null);
    }

    /**
     * Mirror of checkTrue: only a true expression is reported. For example,
     * checkFalse(list.isEmpty(), "list", null) on an empty list reaches listeners as (targetClass,
     * "list", null).
     */
    public final void checkFalse(boolean expression, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {Byte.valueOf(expression ? (byte) 1 : 0), msg, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "7a9b4cd704544e855655e7372a0e0437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "7a9b4cd704544e855655e7372a0e0437");
        } else if (expression) {
            reportFailure(msg, detail);
        }
    }

    /**
     * Only values below zero fail, so 0 passes and -1 is reported as (null, null). Like
     * checkFalse, this overload probes all three redirect keys and then tests inline.
     */
    public final void checkNotNegative(int input) {
        Object[] objArr = {Integer.valueOf(input)};
        boolean isStatic = false;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b2de56a53df71b262d01269f069b5ddb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b2de56a53df71b262d01269f069b5ddb");
            return;
        }
        Object[] objArr2 = {Integer.valueOf(input), null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "d5580066f95ae1fb751bd5eee4a90917", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "d5580066f95ae1fb751bd5eee4a90917");
            return;
        }
        Object[] objArr3 = {Integer.valueOf(input), null, null};
        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, isStatic, "e66e6b4205b1c82b148ec833491bb4fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect, isStatic, "e66e6b4205b1c82b148ec833491bb4fb");
        } else if (input < 0) {
            reportFailure((String) null, (String) null);
        }
    }

    /**
     * Delegates with a null detail. The three-argument int form is the only place the comparison
     * is made for this path.
     */
    public final void checkNotNegative(int input, String msg) {
        Object[] objArr = {Integer.valueOf(input), null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "d5580066f95ae1fb751bd5eee4a90917", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "d5580066f95ae1fb751bd5eee4a90917");
            return;
        }
        checkNotNegative(input, msg, null);
    }

    /**
     * Reports msg and detail as given when input is negative. Integer.MIN_VALUE is negative and is
     * reported like any other value below zero.
     */
    public final void checkNotNegative(int input, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {Integer.valueOf(input), msg, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "e66e6b4205b1c82b148ec833491bb4fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "e66e6b4205b1c82b148ec833491bb4fb");
        } else if (input < 0) {
            reportFailure(msg, detail);
        }
    }

    /**
     * Same inline pattern for long. Long.MIN_VALUE and -1L are reported, while 0L passes.
     */
    public final void checkNotNegative(long input) {
        Object[] objArr = {Long.valueOf(input)};
        boolean isStatic = false;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c4cb766789756c91e2c59e601911854c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c4cb766789756c91e2c59e601911854c");
            return;
        }
        Object[] objArr2 = {Long.valueOf(input), null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "2c6c0266d059c75a1865051f292a50a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "2c6c0266d059c75a1865051f292a50a8");
            return;
        }
        Object[] objArr3 = {Long.valueOf(input), null, null};
        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, isStatic, "1c54dc7bb94a91ba40269adae885bbce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect, isStatic, "1c54dc7bb94a91ba40269adae885bbce");
        } else if (input < 0) {
            reportFailure((String) null, (String) null);
        }
    }

    public final void checkNotNegative(long input, String msg) {
        Object[] objArr = {Long.valueOf(input), null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "2c6c0266d059c75a1865051f292a50a8", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "2c6c0266d059c75a1865051f292a50a8");
            return;
        }
        checkNotNegative(input, msg, null);
    }

    /**
     * Reports msg and detail unchanged when input is below zero. No range other than the sign is
     * checked.
     */
    public final void checkNotNegative(long input, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {Long.valueOf(input), msg, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "1c54dc7bb94a91ba40269adae885bbce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "1c54dc7bb94a91ba40269adae885bbce");
        } else if (input < 0) {
            reportFailure(msg, detail);
        }
    }

    /**
     * The test input < 0.0d is false for NaN and for -0.0, so both pass silently. For example,
     * -0.5 is reported, while 0.0, -0.0 and NaN are not.
     */
    public final void checkNotNegative(double input) {
        Object[] objArr = {Double.valueOf(input)};
        boolean isStatic = false;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "363b150456122e6c8631607c6a5a5edd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "363b150456122e6c8631607c6a5a5edd");
            return;
        }
        Object[] objArr2 = {Double.valueOf(input), null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "8247363ffbabf5e5bd5e216effd5e9cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "8247363ffbabf5e5bd5e216effd5e9cb");
            return;
        }
        Object[] objArr3 = {Double.valueOf(input), null, null};
        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, isStatic, "9d6a60459d0a564c6e7e100ee1a16a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect, isStatic, "9d6a60459d0a564c6e7e100ee1a16a94");
        } else if (input < 0.0d) {
            reportFailure((String) null, (String) null);
        }
    }

    public final void checkNotNegative(double input, String msg) {
        Object[] objArr = {Double.valueOf(input), null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "8247363ffbabf5e5bd5e216effd5e9cb", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "8247363ffbabf5e5bd5e216effd5e9cb");
            return;
        }
        checkNotNegative(input, msg, null);
    }

    /**
     * Same comparison as the one-argument double form, so NaN and -0.0 are accepted here too.
     */
    public final void checkNotNegative(double input, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {Double.valueOf(input), msg, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "9d6a60459d0a564c6e7e100ee1a16a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "9d6a60459d0a564c6e7e100ee1a16a94");
        } else if (input < 0.0d) {
            reportFailure(msg, detail);
        }
    }

    /**
     * Float follows the double rule: NaN and -0.0f pass, and any value strictly below zero, such
     * as -1e-6f, is reported.
     */
    public final void checkNotNegative(float input) {
        Object[] objArr = {Float.valueOf(input)};
        boolean isStatic = false;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06fab64d270933379ef97f1a84b59f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06fab64d270933379ef97f1a84b59f69");
            return;
        }
        Object[] objArr2 = {Float.valueOf(input), null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "f0701cdeba242342e7d251cc9435fedf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "f0701cdeba242342e7d251cc9435fedf");
            return;
        }
        Object[] objArr3 = {Float.valueOf(input), null, null};
        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect, isStatic, "edbf2df73b803569c6f677ec3b890136", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect, isStatic, "edbf2df73b803569c6f677ec3b890136");
        } else if (input < 0.0f) {
            reportFailure((String) null, (String) null);
        }
    }

    public final void checkNotNegative(float input, String msg) {
        Object[] objArr = {Float.valueOf(input), null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "f0701cdeba242342e7d251cc9435fedf", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "f0701cdeba242342e7d251cc9435fedf");
            return;
        }
        checkNotNegative(input, msg, null);
    }

    /**
     * Reports msg and detail when input is strictly below 0.0f. Float.NEGATIVE_INFINITY counts as
     * negative and is reported.
     */
    public final void checkNotNegative(float input, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {Float.valueOf(input), msg, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "edbf2df73b803569c6f677ec3b890136", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "edbf2df73b803569c6f677ec3b890136");
        } else if (input < 0.0f) {
            reportFailure(msg, detail);
        }
    }

    /**
     * Both shorter checkNotNull overloads delegate, so the null test lives only in the
     * three-argument form.
     */
    public final void checkNotNull(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "d92ddf51ded69c01881308504120dc05", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "d92ddf51ded69c01881308504120dc05");
            return;
        }
        checkNotNull(o, null);
    }

    public final void checkNotNull(Object o, String msg) {
        Object[] objArr = {o, msg};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "24280ee69a1e0b06d7ae7897c7248ad1", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "24280ee69a1e0b06d7ae7897c7248ad1");
            return;
        }
        checkNotNull(o, msg, null);
    }

    /**
     * Only a null reference is reported. For example, checkNotNull(user, "user") with user null
     * reaches listeners as (targetClass, "user", null). Any non-null object passes, including
     * empty strings and empty collections.
     */
    public final void checkNotNull(Object o, String msg, String detail) {
        boolean isStatic = false;
        Object[] objArr = {o, msg, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "8fbc6ab9a7feadc69bca38486ffc35ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "8fbc6ab9a7feadc69bca38486ffc35ab");
        } else if (o == null) {
            reportFailure(msg, detail);
        }
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so a single space passes.
     * On failure the tested string itself is passed as the message. The detail is built by
     * String.format: null yields "null is null or empty", and "" yields " is null or empty".
     */
    public final void checkNotEmpty(String expression) {
        Object[] objArr = {expression};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "1e5003224ca9ab9833cf65a074d12cf2", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "1e5003224ca9ab9833cf65a074d12cf2");
        } else if (TextUtils.isEmpty(expression)) {
            String message = expression;
            reportFailure(message, String.format(Locale.getDefault(), "%s is null or empty", new Object[]{message}));
        }
    }

    /**
     * A null collection is reported with detail "value must not be null". Otherwise the
     * collection's iterator is walked, and only the first null element is reported before
     * returning. An empty collection passes. The index is the position in iteration order, which
     * for an unordered set is not a stable slot.
     */
    public final <C extends Collection<T>, T> void checkElementsNotNull(C collection) {
        boolean isStatic = false;
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "f02234ac878e900432ad4425ff8c2c2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "f02234ac878e900432ad4425ff8c2c2d");
            return;
        }
        Object[] objArr2 = {collection, null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "f2e9236a7af6a755144b66943438e885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "f2e9236a7af6a755144b66943438e885");
        } else if (collection == null) {
            reportFailure((String) null, "value must not be null");
        } else {
            // Counts the elements already passed, starting at zero, so the report names the
            // zero-based position of the null.
            long index = 0;
            for (Object nested : collection) {
                if (nested == null) {
                    String format = "%s[%d] must not be null";
                    // For an ArrayList holding a, null, c, index is 1 when the null is met, and
                    // the detail becomes "[a, null, c][1] must not be null". Locale.US makes the
                    // index format the same whatever the device locale.
                    reportFailure((String) null, String.format(Locale.US, format, new Object[]{collection.toString(), Long.valueOf(index)}));
                    // Returning after the first null means at most one report per call, however
                    // many nulls the collection holds.
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Same walk as the one-argument form, except that msg is passed as the report's message. The
     * null-collection and first-null-element rules are unchanged.
     */
    public final <C extends Collection<T>, T> void checkElementsNotNull(C collection, String msg) {
        boolean isStatic = false;
        Object[] objArr = {collection, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "f2e9236a7af6a755144b66943438e885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "f2e9236a7af6a755144b66943438e885");
        } else if (collection == null) {
            reportFailure(msg, "value must not be null");
        } else {
            long index = 0;
            for (Object nested : collection) {
                if (nested == null) {
                    String format = "%s[%d] must not be null";
                    reportFailure(msg, String.format(Locale.US, format, new Object[]{collection.toString(), Long.valueOf(index)}));
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Reports when the collection is null or has no elements. The || short-circuit skips isEmpty
     * on null. The detail appends the collection by string concatenation, so null gives
     * "collection should not be null or empty null" and an empty ArrayList gives "... empty []".
     */
    public final <T> void checkNotEmpty(Collection<T> collection) {
        boolean isStatic = false;
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "c0bb04c9c69f3fbc34cb2625ce59f4a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "c0bb04c9c69f3fbc34cb2625ce59f4a8");
            return;
        }
        Object[] objArr2 = {collection, null};
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, isStatic, "e06ef8b3ebd07f235442ab02a5110e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, isStatic, "e06ef8b3ebd07f235442ab02a5110e4e");
        } else if (collection == null || collection.isEmpty()) {
            reportFailure((String) null, "collection should not be null or empty " + collection);
        }
    }

    /**
     * Same test as the one-argument form, with the caller's msg as the report message.
     */
    public final <T> void checkNotEmpty(Collection<T> collection, String msg) {
        boolean isStatic = false;
        Object[] objArr = {collection, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "e06ef8b3ebd07f235442ab02a5110e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "e06ef8b3ebd07f235442ab02a5110e4e");
        } else if (collection == null || collection.isEmpty()) {
            reportFailure(msg, "collection should not be null or empty " + collection);
        }
    }

    // The delay is the timeout argument, in milliseconds.
    public final void scheduleTimeout(String taskKey, long timeout) {
        Object[] objArr = {taskKey, Long.valueOf(timeout)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "f96e419610d810b79015e33b66aec6aa", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "f96e419610d810b79015e33b66aec6aa");
            return;
        }
        // Re-arming: a stored future for the same key is cancelled with interruption allowed, then
        // replaced by the new one. For example, scheduleTimeout("pay", 3000) followed one second
        // later by the same call cancels the first deadline if it has not started. Only the second
        // deadline then remains, due about four seconds after the first call.
        ScheduledFuture previous = this.timeoutFutures.get(taskKey);
        if (previous != null) {
            previous.cancel(true);
        }
        // The future's Boolean result is whatever TimeoutTask.call returns once the delay
        // has passed.
        ScheduledFuture<Boolean> future = SchedulerHolder.getInstance().getScheduler().schedule(new TimeoutTask(taskKey, this.timeoutFutures), timeout, TimeUnit.MILLISECONDS);
        // The entry stored here is what TimeoutTask later removes to decide that the deadline
        // passed without a cancel.
        this.timeoutFutures.put(taskKey, future);
    }

    /**
     * Disarms the deadline for taskKey. This is the counterpart of scheduleTimeout and uses the
     * same key.
     */
    public final void cancelTimeout(String taskKey) {
        Object[] objArr = {taskKey};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "1e125ade836870adb11427a95773e74a", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "1e125ade836870adb11427a95773e74a");
            return;
        }
        // Removing the entry and cancelling its future disarms the timeout. A task already running
        // finds no entry and reports nothing.
        ScheduledFuture removed = this.timeoutFutures.remove(taskKey);
        // A key that was never scheduled, or whose deadline already fired, gives null, and nothing
        // is done. cancel(false) does not interrupt a task that has already started.
        if (removed != null) {
            removed.cancel(false);
        }
    }

    private boolean isServiceRunning(Context context, Class<?> cls) {
        Object[] objArr = {context, cls};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "a61aa05f637755ee6fd6a34a1db8347a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "a61aa05f637755ee6fd6a34a1db8347a")).booleanValue();
        }
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am == null) {
            return true;
        }
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls onFailure on each listener in iteration order, passing targetClass, message and detail
     * unchanged. With no listeners, the failure goes nowhere. A listener that throws stops the
     * loop, so later listeners are skipped and the exception reaches the code that ran the check.
     */
    public final void reportFailure(String message, String detail) {
        Object[] objArr = {message, detail};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "c1c3c806a9d3c8c03430baab92cbef4e", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "c1c3c806a9d3c8c03430baab92cbef4e");
            return;
        }
        for (FailureListener listener : SchedulerHolder.getInstance().listeners) {
            listener.onFailure(this.targetClass, message, detail);
        }
    }

    /**
     * Only e.getMessage() is forwarded, as the detail. The exception's type and stack trace are
     * not passed to listeners. e must be non-null, since getMessage is called on it. A throwable
     * without a message produces a null detail.
     */
    public final void reportFailure(String msg, Throwable e) {
        Object[] objArr = {msg, e};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        boolean isStatic = false;
        long bits = 4611686018427387904L;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, isStatic, "b339ed2c0fea8d837611647ff717083c", bits)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, isStatic, "b339ed2c0fea8d837611647ff717083c");
            return;
        }
        reportFailure(msg, e.getMessage());
    }

    /**
     * Inner, non-static class, so its reports go through the enclosing instance's reportFailure
     * and carry that instance's targetClass. It holds only its key and a reference to the shared
     * futures map.
     */
    public final class TimeoutTask implements Callable {
        /**
         * Separate redirect slot from the outer class's, so the task's methods can be redirected
         * independently.
         */
        public static ChangeQuickRedirect patchRedirect;
        private Map<String, ScheduledFuture> futuresMap;
        private String taskKey;

        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74d4a10222d2faa399ae195503bb2b50", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74d4a10222d2faa399ae195503bb2b50");
            } else if (this.futuresMap.remove(this.taskKey) != null) {
                // The key doubles as the message, and the detail repeats it. For example, key
                // "login" reaches listeners as (targetClass, "login", "login time out").
                reportFailure(this.taskKey, String.format(Locale.getDefault(), "%s time out", new Object[]{this.taskKey}));
                return false;
            } else {
                return true;
            }
        }

        /**
         * The enclosing instance is the first dispatch argument because an inner class's
         * constructor implicitly receives it.
         */
        public TimeoutTask(String taskKey, Map<String, ScheduledFuture> futuresMap) {
            Object[] objArr = {Preconditions.this, taskKey, futuresMap};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            long bits = 4611686018427387904L;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "451fe06cf12815025689bfd880bc26b1", bits)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "451fe06cf12815025689bfd880bc26b1");
                return;
            }
            // The map is kept by reference, not copied, so removals here are seen by cancelTimeout
            // and scheduleTimeout.
            this.taskKey = taskKey;
            this.futuresMap = futuresMap;
        }

        /**
         * Same claim-and-report steps as call, with a Boolean return type. A direct call consumes
         * the entry, so a later scheduled run of this task finds nothing and returns true without
         * reporting.
         */
        public final Boolean checkTimedOut() throws Exception {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74d4a10222d2faa399ae195503bb2b50", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74d4a10222d2faa399ae195503bb2b50");
            } else if (this.futuresMap.remove(this.taskKey) != null) {
                reportFailure(this.taskKey, String.format(Locale.getDefault(), "%s time out", new Object[]{this.taskKey}));
                return false;
            } else {
                return true;
            }
        }
    }
}
