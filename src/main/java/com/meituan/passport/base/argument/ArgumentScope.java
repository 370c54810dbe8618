package com.meituan.passport.base.argument;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Argument holder that keeps its own {@link ArgumentBundle} and, once attached,
 * stores that bundle on a parent {@link ArgumentHolder} and falls back to the
 * parent for missing arguments.
 */
public final class ArgumentScope implements ArgumentHolder {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The key on which these arguments are bundled.
     * <p/>
     * This is used as the argument bundle key used by this scope to park all of
     * its arguments on the parent {@link #parent}.
     */
    private String argumentKey;

    /**
     * {@link ArgumentHolder} this scope is attached to.
     */
    private ArgumentHolder parent;

    /**
     * When <code>true</code>, {@link #detach()} has been called.
     */
    private boolean detached;

    /**
     * Arguments held by this scope instance.
     */
    public ArgumentBundle arguments;

    public ArgumentScope(String argumentKey) {
        if (PatchProxy.isSupport(new Object[]{argumentKey}, this, patchRedirect, false, "907abbd8dac250246734ef77fa99aebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argumentKey}, this, patchRedirect, false, "907abbd8dac250246734ef77fa99aebc");
            return;
        }
        detached = false;
        arguments = new ArgumentBundle();
        this.argumentKey = argumentKey;
    }

    /**
     * Attaches this scope to {@code parent}, merging into a bundle already stored
     * under the argument key and storing the resulting bundle there.
     */
    public void attachTo(ArgumentHolder parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "aa6c78b6cea1c6feaac22f222b996981", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "aa6c78b6cea1c6feaac22f222b996981");
            return;
        }
        // The parent is recorded before the merge, so getArgument falls back to it from here on
        // even when no bundle was stored under argumentKey yet.
        this.parent = parent;

        // When the parent already holds a bundle under argumentKey, this scope's own entries are
        // merged into it and this scope adopts that bundle. Both then share one instance. Own
        // values win on duplicate keys: own {a:1}, parent {a:0, b:2} gives {a:1, b:2}.
        if (parent.hasArgument(argumentKey)) {
            final ArgumentBundle parentBundle = parent.getArgument(argumentKey);
            parentBundle.mergeArguments(arguments);
            arguments = parentBundle;
        }

        // Stores the shared or fresh bundle, so later putArgument calls on this scope are visible
        // through the parent under argumentKey.
        parent.putArgument(argumentKey, arguments);
    }

    public void detachFromParent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "415d4aa189429893690a032d2435b194", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "415d4aa189429893690a032d2435b194");
            return;
        }
        // Removal is skipped once detach() was called or before any attach. The parent reference
        // is kept, so a later call removes the key again.
        if (!detached && hasParent()) {
            parent.removeArgument(argumentKey);
        }
    }

    public boolean hasParent() {
        return parent != null;
    }

    @Override
    public <T> T getArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "0ed6f9b7750076b678d8ba5234dfacf1", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "0ed6f9b7750076b678d8ba5234dfacf1");
        }
        // A key mapped to null here is treated as missing and is looked up in the parent, walking
        // up the chain when the parent is itself a scope.
        T value = arguments.get(key);
        return (value == null && hasParent()) ? (T) parent.getArgument(key) : value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getArgument(String key, T defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, patchRedirect, false, "7522e6f3730a8494badd548d17a64c52", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, patchRedirect, false, "7522e6f3730a8494badd548d17a64c52");
        }
        // The default is returned only when no level of the chain has a non-null value.
        final T value = (T) getArgument(key);
        return (value == null) ? defaultValue : (T) value;
    }

    @Override
    public ArgumentBundle getArgument() {
        return arguments;
    }

    @Override
    public void putArgument(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "31a49822c0752219a44e74c29d7188a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, "31a49822c0752219a44e74c29d7188a6");
            return;
        }
        // Writes only to this scope's bundle. Use propagatePut to write to the parent.
        arguments.put(key, value);
    }

    @Override
    public void removeArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "1245f8f5df7c4f8eb14a4003a08cdebb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "1245f8f5df7c4f8eb14a4003a08cdebb");
            return;
        }
        arguments.remove(key);
    }

    @Override
    public boolean hasArgument(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "0c36098ab107bd1f2aac7f4d54c1b04c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "0c36098ab107bd1f2aac7f4d54c1b04c");
        }
        // Counts parent values too. A key stored with a null value reports false.
        return getArgument(key) != null;
    }

    /**
     * Marks this scope as detached, so that {@link #detachFromParent()} no longer
     * removes its bundle from the parent.
     */
    public void detach() {
        // Only sets the flag. The parent and the stored bundle are left untouched.
        detached = true;
    }

    /**
     * Passes a value up the {@link ArgumentHolder} chain adding it to the parent
     * of the current scope. If this scope has no parent, this call is a no-op.
     */
    public void propagatePut(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "6eca9342e623aa54243b3df6140c19f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, "6eca9342e623aa54243b3df6140c19f7");
            return;
        }
        if (hasParent()) {
            // The value lands in the parent, not in this bundle. It is still readable here through
            // fallback unless this bundle holds a non-null value for the key.
            parent.putArgument(key, value);
        }
    }

    /**
     * Adds the map of {@code arguments} to the active arguments.
     * An NPE is not thrown; if arguments is {@code null} this method is a no-op.
     */
    public void putAllArguments(Map arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, patchRedirect, false, "8aaaa1ace507e86c73ad21536d4da2c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, patchRedirect, false, "8aaaa1ace507e86c73ad21536d4da2c6");
            return;
        }
        this.arguments.putAllEntries(arguments);
    }

    /**
     * Sets the active {@link ArgumentBundle} for this scope
     * If bundle is {@code null}, this method is a no-op.
     */
    public void setArguments(ArgumentBundle bundle) {
        // Replacing the bundle after attachTo does not update the parent, which keeps the previous
        // bundle under argumentKey.
        if (bundle == null) return;
        this.arguments = bundle;
    }
}
