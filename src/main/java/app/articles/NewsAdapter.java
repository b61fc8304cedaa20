package app.articles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.o.c.h_2;

/**
 * Article list adapter. A featured first article gets the large layout. When showTickers is set, a
 * row can show its first ticker and that ticker's change.
 */
public final class NewsAdapter extends i.r.b.u {
  public boolean showTickers;
  public List<Quote> quotes;

  public static final class TickerViewHolder extends RecyclerView.b0 {
    public final TextView ticker;
    public final TextView tickerChange;
    public final TextView title;
    public final TextView text;
    public final TextView source;
    public final TextView time;
    public final ImageView image;

    public TickerViewHolder(View itemView) {
      super(itemView);
      h_2.e(itemView, "itemView");
      View tickerView = itemView.findViewById(R.id.ticker);
      h_2.d(tickerView, "itemView.findViewById(R.id.ticker)");
      ticker = (TextView) tickerView;
      View tickerChangeView = itemView.findViewById(R.id.tickerChange);
      h_2.d(tickerChangeView, "itemView.findViewById(R.id.tickerChange)");
      tickerChange = (TextView) tickerChangeView;
      View titleView = itemView.findViewById(R.id.title);
      h_2.d(titleView, "itemView.findViewById(R.id.title)");
      title = (TextView) titleView;
      View textView = itemView.findViewById(R.id.text);
      h_2.d(textView, "itemView.findViewById(R.id.text)");
      text = (TextView) textView;
      View sourceView = itemView.findViewById(R.id.source);
      h_2.d(sourceView, "itemView.findViewById(R.id.source)");
      source = (TextView) sourceView;
      View timeView = itemView.findViewById(R.id.time);
      h_2.d(timeView, "itemView.findViewById(R.id.time)");
      time = (TextView) timeView;
      View imageView = itemView.findViewById(R.id.image);
      h_2.d(imageView, "itemView.findViewById(R.id.image)");
      image = (ImageView) imageView;
    }
  }

  /**
   * Position 0 takes view type 1 only when its article is featured; k inflates the big layout for
   * type 1.
   */
  public int g(int position) {
    return (position == 0 && ((Article) p(0)).featured) ? 1 : 0;
  }

  public void i(RecyclerView.b0 viewHolder, int position) {
    TickerViewHolder holder = (TickerViewHolder) viewHolder;
    h_2.e(holder, "holder");
    final Article item = (Article) c_3.f.get(position);
    // Holders are recycled, so ticker views start hidden (8 is GONE, 0 is VISIBLE). Otherwise a
    // previous row's ticker would show through.
    holder.ticker.setVisibility(8);
    holder.tickerChange.setVisibility(8);
    // Only the first ticker is shown. Its change appears only when quotes holds a quote with that
    // exact ticker.
    if (showTickers && item.tickers != null && !item.tickers.isEmpty()) {
      holder.ticker.setVisibility(0);
      holder.ticker.setText((CharSequence) item.tickers.get(0));
      List<Quote> list = this.quotes;
      Object match = null;
      // A null quotes list leaves the symbol visible but its change hidden.
      if (list != null) {
        Iterator it = list.iterator();
        while (true) {
          if (it.hasNext()) {
            Object next = it.next();
            if (h_2.a(((Quote) next).ticker, (String) item.tickers.get(0))) {
              match = next;
              break;
            }
          } else {
            break;
          }
        }
        Quote quote = (Quote) match;
        if (quote != null) {
          holder.tickerChange.setVisibility(0);
          // US locale, exactly two decimals: 1.5 shows as "+1.50%" and -0.25 as "-0.25%".
          NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
          h_2.d(numberFormat, "numberInstance");
          numberFormat.setMaximumFractionDigits(2);
          numberFormat.setMinimumFractionDigits(2);
          String format = numberFormat.format(quote.changePercentage);
          TextView changeView = holder.tickerChange;
          StringBuilder sb = new StringBuilder();
          Double change = quote.changePercentage;
          h_2.c(change);
          // Only positive values get a sign; zero shows "0.00%" and gets the red color like a
          // loss.
          sb.append(change.doubleValue() > 0 ? "+" + format : format);
          sb.append("%");
          changeView.setText(sb.toString());
          TextView colorView = holder.tickerChange;
          View itemView = holder.e;
          h_2.d(itemView, "holder.itemView");
          Context context = itemView.getContext();
          h_2.d(context, "holder.itemView.context");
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
      // The date must match this English pattern with a numeric zone offset. A parse failure is
      // rethrown unchecked and fails the whole bind.
      published = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(item.date);
    } catch (ParseException exception) {
      throw rethrowUnchecked(exception);
    }
    Long publishedAt = published != null ? Long.valueOf(published.getTime()) : null;
    TextView timeView = holder.time;
    long currentTimeMillis = System.currentTimeMillis();
    h_2.c(publishedAt);
    // Age uses the largest nonzero unit, truncated: 90 minutes gives "1h ago", 59 seconds "59s
    // ago". Under a second, or a future date, leaves the text empty.
    long elapsed = currentTimeMillis - publishedAt.longValue();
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
    View itemView = holder.e;
    h_2.d(itemView, "holder.itemView");
    Context context = itemView.getContext();
    d.d.a.h_2 manager = d.d.a.b.d(context);
    String imageUrl = item.imageUrl;
    Objects.requireNonNull(manager);
    d.d.a.g_2 request = new d.d.a.g_2(manager.e_3, manager, Drawable.class, manager.f);
    request.J = imageUrl;
    request.M = true;
    d.d.a.g_2 builder = (d.d.a.g_2) request.k(R.drawable.blackbox);
    d.d.a.i_2 transition = new d.d.a.l.w.e.c();
    transition.e = new d.d.a.p.j.a(300, false);
    Objects.requireNonNull(builder);
    builder.I = transition;
    builder.L = false;
    ImageView imageView = holder.image;
    d.d.a.r.j_2.a();
    Objects.requireNonNull(imageView, "Argument must not be null");
    d.d.a.p.a options = builder;
    // Options follow the image view's scale type. Types not listed keep builder unchanged.
    if (!d.d.a.p.a.g(builder.e_3, 2048) && builder.r && imageView.getScaleType() != null) {
      switch (imageView.getScaleType()) {
        case CENTER_CROP:
          options = builder.c_4().h(d.d.a.l.w.c.l_2.c, new d.d.a.l.w.c.i_2());
          break;
        case CENTER_INSIDE:
          options = builder.c_4().h(d.d.a.l.w.c.l_2.b, new d.d.a.l.w.c.j_2());
          options.C = true;
          break;
        case FIT_CENTER:
        case FIT_START:
        case FIT_END:
          options = builder.c_4().h(d.d.a.l.w.c.l_2.a, new d.d.a.l.w.c.q());
          options.C = true;
          break;
        case FIT_XY:
          options = builder.c_4().h(d.d.a.l.w.c.l_2.b, new d.d.a.l.w.c.j_2());
          options.C = true;
          break;
        default:
      }
    }
    d.d.a.d_2 glideContext = builder.H;
    Class cls = builder.G;
    Objects.requireNonNull(glideContext.c);
    d.d.a.p.i.e target;
    if (Bitmap.class.equals(cls)) {
      target = new d.d.a.p.i.b(imageView);
    } else if (Drawable.class.isAssignableFrom(cls)) {
      target = new d.d.a.p.i.d_2(imageView);
    } else {
      throw new IllegalArgumentException("Unhandled class: " + cls + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
    builder.x(target, null, options, d.d.a.r.e.a);
    // The listener is reset on every bind so a recycled row opens its current article.
    holder.e.setOnClickListener(new ArticleClickListener(context, item));
    View animatedView = holder.e;
    // Every bind fades the row in over 400 ms, rebinds of visible rows included.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setDuration(400L);
    animatedView.startAnimation(alphaAnimation);
  }

  public TickerViewHolder k(ViewGroup viewGroup, int viewType) {
    h_2.e(viewGroup, "parent");
    final View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType == 1 ? R.layout.big_article_item_view : R.layout.article_item_view, viewGroup, false);
    h_2.d(view, "LayoutInflater.from(pare\u2026  parent, false\n        )");
    return new TickerViewHolder(view);
  }

  public NewsAdapter(boolean showTickers) {
    // a compares whole articles, b only newsUrl. So an article keeping its newsUrl with other
    // fields changed counts as the same item with changed content.
    super(new i.r.b.n_2.d_2() {
      @Override
      public boolean a(Object oldObject, Object newObject) {
        Article oldItem = (Article) oldObject;
        Article newItem = (Article) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem, newItem);
      }

      @Override
      public boolean b(Object oldObject, Object newObject) {
        Article oldItem = (Article) oldObject;
        Article newItem = (Article) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem.newsUrl, newItem.newsUrl);
      }
    });
    this.showTickers = showTickers;
    this.quotes = k.l.e.e_3;
  }

  // Rethrows a checked exception without wrapping or declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
