package a.p.a;

/**
 * Stand-in for RecyclerView's DefaultItemAnimator under its shrunk name: the real androidx class
 * does the work.
 */
public class k extends androidx.recyclerview.widget.DefaultItemAnimator {
}
