/*
 * Base repository that keeps the remote data source it is given for subclasses to use.
 */
package norrator.hello.library.http;

public class BaseRepo<T> {

    protected T remoteDataSource;

    public BaseRepo(T remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

}
