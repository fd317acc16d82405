package com.android.launcher3;

/** A mapper, which always maps to a task, which has a constant value of true */
public class ConstantTrueMapper implements ResultMapper {
  public ConstantTrueMapper(MapperContext context) {}

  @Override
  public Task map(Object input) {
    return TaskUtil.completedTask(true);
  }
}
