package androidx.databinding;

/** The app's mapper, through which DataBindingUtil reaches the bindings of com.quadalia. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quadalia.DataBinderMapperImpl());
    }
}
