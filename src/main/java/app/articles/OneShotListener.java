package app.articles;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Forwards only the first completion to the wrapped listener, then drops it. */
public class OneShotListener<T> implements OnCompleteListener<T> {
    public OnCompleteListener<T> delegate;

    @Override
    public void onComplete(Task<T> task) {
        OnCompleteListener<T> current = this.delegate;
        if (current != null) {
            current.onComplete(task);
        }

        // Cleared only after the delegate returns; if the delegate throws, it stays attached for a
        // later completion.
        this.delegate = null;
    }

    public OneShotListener(OnCompleteListener<T> delegate) {
        this.delegate = delegate;
    }
}
