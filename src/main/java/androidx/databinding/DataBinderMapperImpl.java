package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name; it hands each lookup to the app
 * module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eldarix.compasspro.DataBinderMapperImpl());
  }
}
