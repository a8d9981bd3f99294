// Stand-in for a picker library's item interface (kept under its scrambled name f.c.a.d.a_2): an item's text b() and two numbers a() and c().
package f.c.a.d;

public interface a_2 {
    String b();

    int a();

    int c();
}
