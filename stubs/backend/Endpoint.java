/*
 * Stand-in for the app's backend (HttpConfig.BASE_URL, a server that can't be had): the answer of
 * one POST path. It returns the envelope's data (turned into JSON with Gson; null becomes {}, since
 * the app counts a success without data as an error) or throws an ApiException.
 */
package backend;

public interface Endpoint {

    Object answer(Call call);
}
