package app.data.dao;

import sg.bravetor.data.model.entity.UserReportedImageEntity;

public interface UserReportedImageDao {
    Object deleteAll(Ma.d_2 continuation);

    Object getByKeys(String first, String second, String third, Ma.d_2 continuation);

    /**
     * Unlike the other methods, observe takes no continuation and returns ob.f_2 rather than
     * Object.
     */
    ob.f_2 observe(String first, String second, String third);

    Object deleteByKeys(String first, String second, String third, Ma.d_2 continuation);

    Object updateStatus(String first, String second, String third, String fourth, Ma.d_2 continuation);

    Object delete(String id, Ma.d_2 continuation);

    Object updateDetails(String first, String second, String third, String fourth, String fifth, Ma.d_2 continuation);

    Object getAll(Ma.d_2 continuation);

    Object insertAll(UserReportedImageEntity[] entities, Ma.d_2 continuation);
}
