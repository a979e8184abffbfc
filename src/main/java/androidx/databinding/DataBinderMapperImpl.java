package androidx.databinding;

/**
 * What DataBindingUtil instantiates; the DataBinding compiler generates it in a real build. The app
 * module's mapper brings in the mappers of the other modules through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new sg.bravetor.booking.DataBinderMapperImpl());
    }
}
