/*
 * Its constructor adds the com.abc.security mapper, so the merged lookups go through that one
 * mapper.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil asks first: it holds the mapper of com.abc.security.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.abc.security.DataBinderMapperImpl());
    }
}
