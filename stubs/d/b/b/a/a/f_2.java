package d.b.b.a.a;

/** Stand-in for the ad SDK's ad request, made from its builder {@link a}; no ad is fetched here. */
public class f_2 {

    public f_2(a builder) {
    }

    /** The request's builder. */
    public static class a {
    }
}
