package app.articles;

/** Forwards only the first completion to the wrapped listener, then drops it. */
public class OneShotListener<T> implements d.f.b.d.j.d_2<T> {
    public d.f.b.d.j.d_2<T> delegate;

    @Override
    public void onComplete(d.f.b.d.j.i_2<T> task) {
        d.f.b.d.j.d_2<T> current = this.delegate;
        if (current != null) {
            current.onComplete(task);
        }

        // Cleared only after the delegate returns; if the delegate throws, it stays attached for a
        // later completion.
        this.delegate = null;
    }

    public OneShotListener(d.f.b.d.j.d_2<T> delegate) {
        this.delegate = delegate;
    }
}
