package e.e.b.a;

/**
 * Told which video of a list was picked, and the position to play it from.
 */
public interface h0 {
    void a(int index, long position);
}
