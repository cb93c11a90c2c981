/*
 * Simulates one pendulum: an anchor point steered by model parameters and a bob moved by gravity,
 * anchor acceleration and damping, then held at a fixed distance from the anchor. Each update call
 * first records the time and the starting anchor-bob distance. Later calls run the source
 * bindings, integrate with step, store the bob's angle in degrees and its per-second change, then
 * run the target bindings that write those two values back into parameters. Both binding lists are
 * walked from the last added to the first.
 */
package app.motion.sim;

import live2d.model.ParameterSet;
import app.util.MathUtil;
import java.util.ArrayList;

public class PendulumSimulation
{
    public enum SourceProperty
    {
        SRC_TO_X,
        SRC_TO_Y,
        SRC_TO_G_ANGLE
    };

    public enum TargetProperty
    {
        TARGET_FROM_ANGLE,
        TARGET_FROM_ANGLE_V
    };
    /**
     * Base for source bindings; its apply does nothing, and subclasses use offset as a blend
     * fraction rather than an additive term.
     */
    static class Binding
    {
        String name;
        float scale;
        float offset;

        Binding(String parName, float s, float o)
        {
            name = parName;
            scale = s;
            offset = o;
        }

        void apply(ParameterSet pars, PendulumSimulation mp) { }
    };

    static class SourceBinding extends Binding
    {
        SourceProperty property;

        SourceBinding(SourceProperty prop, String parName, float s, float o)
        {
            super(parName, s, o);
            property = prop;
        }

        @Override
        void apply(ParameterSet pars, PendulumSimulation mp)
        {
            // The parameter is scaled, then each case moves the chosen value a fraction offset of
            // the way toward it: with offset 0.5, x at 0 and value 2, x becomes 1, and offset 1
            // snaps it there.
            float value = scale * pars.getParamValueByName(name);
            Point src = mp.getAnchor();

            switch (property)
            {
            // Any unlisted property falls through to the x case.
            default:
            case SRC_TO_X:
                src.x += offset * (value - src.x);
                break;

            case SRC_TO_Y:
                src.y += offset * (value - src.y);
                break;

            // This value is converted from degrees to radians in step and subtracted from theta in
            // the gravity term, so it tilts the direction gravity acts in.
            case SRC_TO_G_ANGLE:
                float v = mp.getAngularVelocity();
                v += offset * (value - v);
                mp.setAngularVelocity(v);
                break;
            }
        }
    };

    /**
     * Kept separate from Binding, so update casts target entries to this type rather than to
     * Binding.
     */
    static class TargetBinding
    {
        String name;
        float scale;
        float offset;
        TargetBinding(String parName, float s, float o)
        {
            name = parName;
            scale = s;
            offset = o;
        }

        void apply(ParameterSet pars, PendulumSimulation mp) { }
    };

    static class TargetAngleBinding extends TargetBinding
    {
        TargetProperty property;

        TargetAngleBinding(TargetProperty prop, String parName, float s, float o)
        {
            super(parName, s, o);
            property = prop;
        }

        @Override
        void apply(ParameterSet pars, PendulumSimulation mp)
        {
            float value;

            switch (property)
            {
            default:
            case TARGET_FROM_ANGLE:
                // angularAccel holds the bob angle in degrees from computeAngle, not an
                // acceleration; offset is passed on to blendParamByName.
                value = scale * mp.getAngularAccel();
                pars.blendParamByName(name, value, offset);
                break;

            case TARGET_FROM_ANGLE_V:
                // torque holds the per-second change of that angle, worked out in update.
                value = scale * mp.getTorque();
                pars.blendParamByName(name, value, offset);
                break;
            }
        }
    };


    /**
     * Position, velocity, acceleration and force per axis, plus last-frame position and velocity
     * that step differences against.
     */
    static class Point
    {
        float mass = 1.0f;
        float x = 0.0f;
        float y = 0.0f;
        float vx = 0.0f;
        float vy = 0.0f;
        float ax = 0.0f;
        float ay = 0.0f;
        float force = 0.0f;
        float forceY = 0.0f;
        float prevX = 0.0f;
        float prevY = 0.0f;
        float prevVx = 0.0f;
        float prevVy = 0.0f;

        void savePrevious()
        {
            prevX = x;
            prevY = y;
            prevVx = vx;
            prevVy = vy;
        }
    };
    Point anchor = new Point();
    Point bob = new Point();
    /**
     * Set by configure, then replaced on the first update by the measured anchor-bob distance.
     */
    float length = 0.0f;
    float angularVelocity = 0.0f;
    float damping = 0.0f;
    float angularAccel = 0.0f;
    float prevAccel = 0.0f;
    float torque = 0.0f;
    long startTime = 0;
    long lastTime = 0;
    ArrayList sourceBindings = new ArrayList();
    ArrayList targetBindings = new ArrayList();

    /**
     * Anchor starts at the origin and the bob at (0, 0.3), which computeAngle reads as 0 degrees.
     */
    public PendulumSimulation()
    {
        float mass = 0.1f;
        float len = 0.3f;
        float damp = 0.5f;
        configure(len, damp, mass);
    }

    void setAngularVelocity(float v)
    {
        angularVelocity = v;
    }

    float getTorque()
    {
        return torque;
    }

    /**
     * Bob to the +x side of the anchor at (0.3, 0) gives dx -0.3, dy 0, atan2 -pi/2, so +90
     * degrees.
     */
    float computeAngle()
    {
        // returns degrees
        float dy = anchor.y - bob.y;
        float dx = anchor.x - bob.x;
        return (float)(-180.0 * Math.atan2(dx, -dy) / Math.PI);
    }

    Point getAnchor()
    {
        return anchor;
    }

    float getAngularVelocity()
    {
        return angularVelocity;
    }

    float getAngularAccel()
    {
        return angularAccel;
    }

    /**
     * iTimeStep is in seconds and must be nonzero; update only calls this after checking that.
     */
    void step(ParameterSet pars, float iTimeStep)
    {
        float rTimeStep = 1.0f / iTimeStep;
        // Anchor velocity and acceleration are finite differences against the previous frame,
        // which savePrevious then overwrites for the next call.
        anchor.vx = (anchor.x - anchor.prevX) * rTimeStep;
        anchor.vy = (anchor.y - anchor.prevY) * rTimeStep;
        anchor.ax = (anchor.vx - anchor.prevVx) * rTimeStep;
        anchor.ay = (anchor.vy - anchor.prevVy) * rTimeStep;
        anchor.force = anchor.ax * anchor.mass;
        anchor.forceY = anchor.ay * anchor.mass;
        anchor.savePrevious();

        float dY = anchor.y - bob.y;
        float dX = anchor.x - bob.x;
        // Bob hanging at (0, 0.3) under an anchor at the origin gives atan2(-0.3, 0) = -pi/2, so
        // theta is pi/2, Cth 0 and Sth 1; with GA 0, Fg is then mg·cos(pi/2) = 0 and gravity adds
        // no force at rest.
        float theta = -(float)Math.atan2(dY, dX);
        float Cth = (float)Math.cos(theta);
        float Sth = (float)Math.sin(theta);

        float g = 9.8f;
        float mg = bob.mass * g;
        float GA = angularVelocity * MathUtil.DEG_TO_RAD;

        float Fg = (float)(mg * Math.cos(theta - GA));

        float aH = -anchor.force * Sth * Sth;
        float aV = Cth * (-anchor.forceY * Sth);
        // Damping opposes the bob's velocity from the previous call.
        float dH = -bob.vx * damping;
        float dV = -bob.vy * damping;
        float ms = Fg * Sth;
        float mc = Fg * Cth;
        bob.force = aH + ms + dH;
        bob.forceY = aV + mc + dV;

        bob.ax = bob.force / bob.mass;
        bob.ay = bob.forceY / bob.mass;
        // Velocity is updated first and the new velocity moves the position.
        bob.vx += bob.ax * iTimeStep;
        bob.vy += bob.ay * iTimeStep;
        bob.x += bob.vx * iTimeStep;
        bob.y += bob.vy * iTimeStep;

        // constrain the length
        float dL = (anchor.x-bob.x)*(anchor.x-bob.x)+(anchor.y-bob.y)*(anchor.y-bob.y);
        dL = (float)Math.sqrt(dL);
        bob.x = anchor.x + length * (bob.x - anchor.x) / dL;
        bob.y = anchor.y + length * (bob.y - anchor.y) / dL;

        // Velocity is rebuilt from the constrained displacement, so motion removed by the
        // projection does not carry into the next step.
        bob.vx = (bob.x - bob.prevX) * rTimeStep;
        bob.vy = (bob.y - bob.prevY) * rTimeStep;
        bob.savePrevious();
    }

    public void update(ParameterSet pars, long systemTime)
    {
        // startTime 0 marks the first call; a first systemTime of 0 leaves it 0, and the next call
        // initialises again.
        if (startTime != 0)
        {
            // systemTime is divided by 1000, so it is taken as milliseconds.
            float iTimeDiff = (systemTime-lastTime)/1000.0f;
            // Zero elapsed time skips the physics, which would divide by it, but the target
            // bindings below still run with the last values.
            if (iTimeDiff != 0.0f)
            {
                for (int i = sourceBindings.size() - 1; i>=0; i--)
                {
                    Binding sb = (Binding)sourceBindings.get(i);
                    sb.apply(pars, this);
                }
                step(pars, iTimeDiff);
                angularAccel = computeAngle();
                // Angle 10 then 12 degrees over 0.05 s gives 40 degrees per second.
                torque = (angularAccel - prevAccel) / iTimeDiff;
                prevAccel = angularAccel;
            }
            for (int i = targetBindings.size() - 1; i>=0; i--)
            {
                TargetBinding tb = (TargetBinding)targetBindings.get(i);
                tb.apply(pars, this);
            }
            lastTime = systemTime;
        }
        else
        {
            lastTime = systemTime;
            startTime = systemTime;

            // Compute the starting length.

            float dY = anchor.y - bob.y;
            float dX = anchor.x - bob.x;
            // Overrides the length given to configure with the actual distance; the default
            // positions give 0.3.
            length = (float)Math.sqrt(dX*dX+dY*dY);
        }
    }

    public void addSourceBinding(SourceProperty src, String parName, float scale, float offset)
    {
        SourceBinding sp = new SourceBinding(src, parName, scale, offset);
        sourceBindings.add(sp);
    }

    public void addTargetBinding(TargetProperty src, String parName, float scale, float offset)
    {
        TargetAngleBinding tb = new TargetAngleBinding(src, parName, scale, offset);
        targetBindings.add(tb);
    }

    /**
     * vemp becomes the damping; only bob.y is set, so the anchor and bob.x keep their values.
     */
    public void configure(float len, float vemp, float mass)
    {
        length = len;
        damping = vemp;
        anchor.mass = mass;
        bob.mass = mass;
        bob.y = len;
        setup();
    }

    public void setup()
    {
        // Seeding prevAccel with the current angle keeps the first torque from jumping from zero,
        // and saving the bob's position makes its first velocity difference start from here.
        prevAccel = computeAngle();
        bob.savePrevious();
    }
}
