/*
 * Collects Intents in order to build a back stack and launches them together. addNextIntent
 * appends one Intent; addParentStack uses NavUtils to look up the parent chain declared for an
 * activity and inserts it ahead of that activity, root first. startActivities launches the whole
 * list from the stored Context and falls back to the last Intent alone when the batch start
 * reports failure.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

public final class TaskStackBuilder implements Iterable<Intent> {
    private final ArrayList<Intent> intents = new ArrayList<>();
    private final Context context;

    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return this.intents.iterator();
    }

    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        this.intents.add(nextIntent);
        return this;
    }

    public TaskStackBuilder addParentStack(ComponentName sourceActivityName) {
        // Every parent is inserted at this same index, which pushes earlier finds to the right:
        // for A with parent B, whose parent is C, the list goes [B] then [C, B], so the root ends
        // up first.
        final int insertAt = this.intents.size();

        try {
            // Walk up the parent chain, inserting each parent before the ones found so far
            for (Intent pi = NavUtils.getParentActivityIntent(this.context, sourceActivityName); pi != null; pi = NavUtils.getParentActivityIntent(this.context, pi.getComponent())) {
                this.intents.add(insertAt, pi);
            }

            return this;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public TaskStackBuilder addParentStack(Activity sourceActivity) {
        // An activity that implements ParentIntentProvider supplies its own parent; a null result
        // falls back to the NavUtils lookup.
        Intent parent = sourceActivity instanceof ParentIntentProvider ? ((ParentIntentProvider)sourceActivity).getParentIntent() : null;
        if (parent == null) parent = NavUtils.getParentActivityIntent(sourceActivity);
        if (parent != null) {
            ComponentName target = parent.getComponent();
            // An implicit parent Intent is resolved to a component so that its own parents can be
            // looked up.
            if (target == null) target = parent.resolveActivity(this.context.getPackageManager());
            this.addParentStack(target);
            this.addNextIntent(parent);
        }

        return this;
    }

    public void startActivities() {
        this.startActivities(null);
    }

    public void startActivities(Bundle options) {
        if (this.intents.isEmpty()) throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        Intent[] intents = this.intents.toArray(new Intent[0]);
        // The first Intent is copied before flags are added, so the stored list stays unchanged.
        intents[0] = new Intent(intents[0]).addFlags(268484608);
        // When the batch start reports failure, only a copy of the top Intent is started, with one
        // flag added.
        if (!ContextCompat.startActivities(this.context, intents, options)) {
            Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(268435456);
            this.context.startActivity(topIntent);
        }
    }

    public interface ParentIntentProvider {
        Intent getParentIntent();
    }
}
