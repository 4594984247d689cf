package app.json;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Set;

import v3.d0_2;
import v3.h0_2;
import v3.t_2;
import v3.y_2;

public class ObjectAdapter extends t_2<Object> {
    // Applies only to Object without annotations and wraps the next adapter in line
    public static final t_2.a_2 FACTORY = new t_2.a_2() {
        @Nullable
        @Override
        public t_2<?> a(Type type, Set<? extends Annotation> annotations, h0_2 moshi) {
            // Returning null leaves other types and annotated Object to other factories.
            if (type != Object.class) {
                return null;
            } else if (!annotations.isEmpty()) {
                return null;
            } else {
                t_2 delegate = moshi.d(this, Object.class, annotations);
                return new ObjectAdapter(delegate);
            }
        }
    };
    public final t_2<Object> delegate;

    public ObjectAdapter(t_2<Object> delegate) {
        this.delegate = delegate;
    }

    // Numbers become Double when fractional, else Integer or Long if they fit, else Double
    @Nullable
    @Override
    public Object b(y_2 reader) {
        if (reader.l() != y_2.b_2.NUMBER) {
            return this.delegate.b(reader);
        } else {
            // The raw number text is parsed as BigDecimal so no precision is lost before the
            // result type is chosen.
            BigDecimal decimal = new BigDecimal(reader.k());
            // Scale counts digits after the point. 1.50 has scale 2 and becomes Double 1.5. 1E+3
            // has scale -3 and becomes Integer 1000.
            if (decimal.scale() > 0) {
                return decimal.doubleValue();
            } else {
                try {
                    return decimal.intValueExact();
                } catch (ArithmeticException notInt) {
                    try {
                        return decimal.longValueExact();
                    } catch (ArithmeticException notLong) {
                        // Integers beyond long range, such as 2^63, become Double and may lose
                        // digits.
                        return decimal.doubleValue();
                    }
                }
            }
        }
    }

    /**
     * Writing is left to the delegate, so only reading changes number types.
     */
    @Override
    public void f(d0_2 writer, @Nullable Object value) {
        this.delegate.f(writer, value);
    }
}
