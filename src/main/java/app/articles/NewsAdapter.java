/*
 * Binds news articles into a recycled list. Each row shows the title, text, source, a relative age
 * and an image, and, when tickers are enabled, the article's first ticker with its percent change
 * from the quotes list. ListAdapter diffs submitted lists with the callback built in the
 * constructor. getItemViewType picks the big layout for a featured first row, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the shared TickerViewHolder. The
 * showTickers and quotes fields are read at bind time, so rows already on screen reflect changes
 * only after they are rebound.
 */
package app.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.dralatec.crypto.R;
import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NewsAdapter extends ListAdapter<Article, RecyclerView.ViewHolder> {
  /**
   * Read at each bind; while false, rows show no ticker whatever the article carries.
   */
  public boolean showTickers;
  /**
   * Searched at bind time for the first quote matching an article's first ticker; a null list or
   * no match leaves the change view hidden.
   */
  public List<Quote> quotes;

  /**
   * Both item layouts must contain all seven ids, since a missing one makes the not-null check
   * throw during construction.
   */
  public static final class TickerViewHolder extends RecyclerView.ViewHolder {
    public final TextView ticker;
    public final TextView tickerChange;
    public final TextView title;
    public final TextView text;
    public final TextView source;
    public final TextView time;
    public final ImageView image;

    public TickerViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View tickerView = itemView.findViewById(R.id.ticker);
      Intrinsics.checkNotNullExpressionValue(tickerView, "itemView.findViewById(R.id.ticker)");
      ticker = (TextView) tickerView;
      View tickerChangeView = itemView.findViewById(R.id.tickerChange);
      Intrinsics.checkNotNullExpressionValue(tickerChangeView, "itemView.findViewById(R.id.tickerChange)");
      tickerChange = (TextView) tickerChangeView;
      View titleView = itemView.findViewById(R.id.title);
      Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.title)");
      title = (TextView) titleView;
      View textView = itemView.findViewById(R.id.text);
      Intrinsics.checkNotNullExpressionValue(textView, "itemView.findViewById(R.id.text)");
      text = (TextView) textView;
      View sourceView = itemView.findViewById(R.id.source);
      Intrinsics.checkNotNullExpressionValue(sourceView, "itemView.findViewById(R.id.source)");
      source = (TextView) sourceView;
      View timeView = itemView.findViewById(R.id.time);
      Intrinsics.checkNotNullExpressionValue(timeView, "itemView.findViewById(R.id.time)");
      time = (TextView) timeView;
      View imageView = itemView.findViewById(R.id.image);
      Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.id.image)");
      image = (ImageView) imageView;
    }
  }

  /**
   * Row 0 is view type 1 only if its item is featured; onCreateViewHolder uses the big layout for
   * type 1.
   */
  @Override
  public int getItemViewType(int position) {
    return (position == 0 && ((Article) getItem(0)).featured) ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    TickerViewHolder holder = (TickerViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, "holder");
    final Article item = (Article) getCurrentList().get(position);
    // Holders are recycled, so ticker views start out GONE. Otherwise a
    // previous row's ticker would show through.
    holder.ticker.setVisibility(View.GONE);
    holder.tickerChange.setVisibility(View.GONE);
    if (showTickers && item.tickers != null && !item.tickers.isEmpty()) {
      holder.ticker.setVisibility(View.VISIBLE);
      // Only the first ticker is shown and matched against quotes, even when an article lists
      // several.
      holder.ticker.setText((CharSequence) item.tickers.get(0));
      List<Quote> quoteList = this.quotes;
      Object match = null;
      if (quoteList != null) {
        // Linear search that stops at the first quote whose ticker equals the article's first
        // ticker, so later duplicates are ignored.
        Iterator iterator = quoteList.iterator();
        while (true) {
          if (iterator.hasNext()) {
            Object next = iterator.next();
            if (Intrinsics.areEqual(((Quote) next).ticker, (String) item.tickers.get(0))) {
              match = next;
              break;
            }
          } else {
            break;
          }
        }
        Quote quote = (Quote) match;
        if (quote != null) {
          holder.tickerChange.setVisibility(View.VISIBLE);
          // US grouping with exactly two decimals: 1.5 formats as 1.50 and 1234.567 as 1,234.57.
          NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
          Intrinsics.checkNotNullExpressionValue(numberFormat, "numberInstance");
          numberFormat.setMaximumFractionDigits(2);
          numberFormat.setMinimumFractionDigits(2);
          String formatted = numberFormat.format(quote.changePercentage);
          TextView changeView = holder.tickerChange;
          StringBuilder sb = new StringBuilder();
          Double change = quote.changePercentage;
          Intrinsics.checkNotNull(change);
          // Only positive values get a plus sign, since the formatter already writes the minus:
          // 1.5 gives +1.50%, -0.3 gives -0.30% and 0 gives 0.00%.
          sb.append(change.doubleValue() > 0 ? "+" + formatted : formatted);
          sb.append("%");
          changeView.setText(sb.toString());
          TextView colorView = holder.tickerChange;
          View itemView = holder.itemView;
          Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
          Context context = itemView.getContext();
          Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
          // Green only above zero, so an unchanged 0.00% is drawn red like a loss.
          colorView.setTextColor(context.getResources()
              .getColor(quote.changePercentage.doubleValue() > 0.0d ? R.color.green3 : R.color.red));
        }
      }
    }
    holder.title.setText(item.title);
    holder.text.setText(item.text);
    holder.source.setText(item.sourceName);
    Date published;
    try {
      // The date is expected as weekday, day, month name, year, 24-hour time and numeric zone
      // offset; a ParseException is rethrown unchecked, so one malformed date fails the whole
      // bind.
      published = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(item.date);
    } catch (ParseException exception) {
      throw rethrowUnchecked(exception);
    }
    Long publishedAt = published != null ? Long.valueOf(published.getTime()) : null;
    TextView timeView = holder.time;
    long currentTimeMillis = System.currentTimeMillis();
    Intrinsics.checkNotNull(publishedAt);
    // Elapsed time from now; a future date gives a negative value, which falls through every unit
    // below and leaves the age empty.
    long elapsed = currentTimeMillis - publishedAt.longValue();
    // Shows only the largest whole unit, truncated: 90 minutes gives 1h ago and 59,999 ms gives
    // 59s ago; under one second the text is empty.
    long days = TimeUnit.MILLISECONDS.toDays(elapsed);
    String age = days > 0 ? days + "d ago" : "";
    if (days <= 0) {
      long hours = TimeUnit.MILLISECONDS.toHours(elapsed);
      age = hours > 0 ? hours + "h ago" : "";
      if (hours <= 0) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed);
        age = minutes > 0 ? minutes + "m ago" : "";
        if (minutes <= 0) {
          long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed);
          if (seconds > 0) {
            age = seconds + "s ago";
          }
        }
      }
    }
    timeView.setText(age);
    View itemView = holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
    Context context = itemView.getContext();
    String imageUrl = item.imageUrl;
    // The placeholder shows while loading, and a 300 ms cross-fade reveals the image in the
    // recycled view.
    Glide.with(context)
        .load(imageUrl)
        .placeholder(R.drawable.blackbox)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .into(holder.image);
    // A new listener is attached on every bind, so a recycled row acts on the article it now
    // shows.
    holder.itemView.setOnClickListener(new ArticleClickListener(context, item));
    View animatedView = holder.itemView;
    // Fades the row in from transparent over 400 ms on every bind, including rebinds after a diff.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setDuration(400L);
    animatedView.startAnimation(alphaAnimation);
  }

  @Override
  public TickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row itself; the view type chooses
    // between the big and normal layouts.
    final View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.big_article_item_view : R.layout.article_item_view, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026  parent, false\n        )");
    return new TickerViewHolder(view);
  }

  public NewsAdapter(boolean showTickers) {
    // areContentsTheSame compares whole articles, areItemsTheSame only newsUrl. So an article
    // keeping its newsUrl with other fields changed counts as the same item with changed content.
    super(new DiffUtil.ItemCallback() {
      @Override
      public boolean areContentsTheSame(Object oldObject, Object newObject) {
        Article oldItem = (Article) oldObject;
        Article newItem = (Article) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Delegates to Article's equals, so content equality depends on how that class defines it.
        return Intrinsics.areEqual(oldItem, newItem);
      }

      @Override
      public boolean areItemsTheSame(Object oldObject, Object newObject) {
        Article oldItem = (Article) oldObject;
        Article newItem = (Article) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Two articles with the same newsUrl are the same row, even when both urls are null.
        return Intrinsics.areEqual(oldItem.newsUrl, newItem.newsUrl);
      }
    });
    this.showTickers = showTickers;
    // Starts as an empty list rather than null, so no change percent shows until quotes are
    // assigned.
    this.quotes = CollectionsKt.emptyList();
  }

  // Rethrows a checked exception without wrapping or declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // Type erasure makes this cast unchecked at runtime, so the original checked exception
    // propagates as is; the RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
